/*
 * Renders a list of MenuEntry rows in a RecyclerView, with a different row for each MenuType.
 * getItemViewType maps each entry's type to an integer code, onCreateViewHolder builds the
 * matching holder for that code, and onBindViewHolder fills it using the same code. The adapter
 * keeps the entry list it was given and replaces its contents in place through updateMenus. Clicks
 * are passed to the caller's callback only for entries that carry a Menu value.
 */
package ar.com.zalvafen.galnorix.view.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.BuildConfig
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.customViews.MenuItem
import extensions.hide
import extensions.show
import ar.com.zalvafen.galnorix.view.customViews.MenuItem as MenuItemView2
import app.core.common.base.presentation.menu.MenuEntry

class MenuAdapter(
    private val context: Context,
    private val menuList: MutableList<MenuEntry>,
    private val onClick: (Menu) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is copied before clearing because a caller might pass the same list instance the
     * adapter holds; clearing first would then empty it before addAll runs. notifyDataSetChanged
     * then rebinds every row.
     */
    fun updateMenus(newMenu: List<MenuEntry>) {
        val entries = newMenu.toList()
        menuList.clear()
        menuList.addAll(entries)
        notifyDataSetChanged()
    }

    override fun getItemCount() = menuList.size

    /**
     * These codes must stay in step with the branches in onCreateViewHolder and onBindViewHolder.
     * The when covers every MenuType, so adding a type forces a new code here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (menuList[position].type) {
            MenuType.ITEM -> 0
            MenuType.TITLE -> 1
            MenuType.LOGOUT -> 2
            MenuType.APP_INFO -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val menuEntry = menuList[position]
        // Each cast below holds because onCreateViewHolder built the holder class that matches
        // this same code.
        when (getItemViewType(position)) {
            0 -> {
                with(holder as ItemViewHolder) {
                    itemView.setTitle(menuEntry.titleRes)
                    itemView.setIcon(menuEntry.iconRes)
                    // Entries whose menu is null produce rows that do nothing when tapped.
                    itemView.setOnMenuClick {
                        menuEntry.menu?.also {
                            onClick(it)
                        }
                    }
                    itemView.setEnabledState(menuEntry.enabled)
                }
            }

            1 -> (holder as TitleViewHolder).apply {
                titleView.text = context.getString(menuEntry.titleRes)
                // For a header, the enabled flag shows or hides both the title text and the
                // divider, so a disabled section loses its heading completely.
                setDividerVisible(menuEntry.enabled)
            }

            2 -> {
                (holder as LogoutViewHolder).apply {
                    itemView.apply {
                        setTitle(menuEntry.titleRes)
                        setIcon(menuEntry.iconRes)
                        setOnMenuClick {
                            menuEntry.menu?.also { onClick(it) }
                        }
                    }
                }
            }

            3 -> {
                (holder as AppInfoViewHolder).apply {
                    // The title resource is a format string with two arguments: the app name for
                    // release builds, otherwise the build type, followed by the version name. For
                    // example, a debug build shows "debug" together with its version.
                    appInfoTitle.text =
                        context.getString(
                            menuEntry.titleRes,
                            if (BuildConfig.BUILD_TYPE == "release") context.getString(R.string.global_app_name) else BuildConfig.BUILD_TYPE,
                            BuildConfig.VERSION_NAME
                        )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Code 0, and any code not listed here, falls through to a plain item row.
        return when (viewType) {
            1 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_menu_title, parent, false)
                TitleViewHolder(view)
            }

            // Logout rows are built from the custom view in code, with no XML attributes, just
            // like item rows.
            2 -> LogoutViewHolder(MenuItemView2(parent.context, null))

            3 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_app_info, parent, false)
                AppInfoViewHolder(view)
            }

            else -> {
                ItemViewHolder(MenuItem(parent.context, null))
            }
        }
    }

    inner class ItemViewHolder(val itemView: MenuItem) : RecyclerView.ViewHolder(itemView)
    inner class LogoutViewHolder(val itemView: MenuItemView2) : RecyclerView.ViewHolder(itemView)
    /**
     * requireViewById throws when the inflated title layout lacks either id, so a broken layout
     * fails as soon as the holder is created.
     */
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.requireViewById(R.id.menuTitle)
        val divider: View = itemView.requireViewById(R.id.divider)
        fun setDividerVisible(visible: Boolean) {
            if (visible) {
                titleView.show()
                divider.show()
            } else {
                titleView.hide()
                divider.hide()
            }
        }
    }

    inner class AppInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appInfoTitle: TextView = itemView.requireViewById(R.id.appInfoTitle)
    }
}
