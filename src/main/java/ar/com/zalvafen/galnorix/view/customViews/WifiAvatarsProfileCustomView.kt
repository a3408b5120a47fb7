/*
 * A titled grid of avatars that shows a "show more" button only when there are more items than
 * maxVisibleAvatars. The title comes from XML or from bindAvatars. The caller supplies any
 * RecyclerView adapter, its item count and a callback. The button hides itself after the callback
 * has run.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import avatars.AvatarsAdapter
import databinding.WifiAvatarsProfileBinding
import extensions.hide
import extensions.show
import net.Initializer as ClickTracer
import resources.ViewAttrs

class WifiAvatarsProfileCustomView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding = WifiAvatarsProfileBinding.inflate(LayoutInflater.from(context), this, true)
    lateinit var adapter: AvatarsAdapter
    var maxVisibleAvatars = 3

    init {
        attrs?.let {
            val styles = context.obtainStyledAttributes(attrs, ViewAttrs.WifiAvatarsProfile)
            // The fallback of 3 applies both when the attribute is missing and when the view is
            // built without attrs.
            maxVisibleAvatars = styles.getInt(ViewAttrs.WifiAvatarsProfileMaxVisible, 3)
            setTitle(styles.getString(ViewAttrs.WifiAvatarsProfileTitle))
            styles.recycle()
        }
    }

    private fun setTitle(text: String?) {
        // A null title leaves the view untouched, so a title shown earlier stays visible.
        text?.let {
            binding.titleAvatar.text = it
            binding.titleAvatar.show()
        }
    }

    fun <T : RecyclerView.ViewHolder> bindAvatars(
        title: String? = null,
        adapter: RecyclerView.Adapter<T>,
        itemCount: Int,
        onShowMoreClick: () -> Unit
    ) {
        setTitle(title)
        // The grid always has three columns, whatever maxVisibleAvatars is set to.
        binding.avatars.layoutManager = GridLayoutManager(context, 3)
        binding.avatars.adapter = adapter
        binding.showMore.root.visibility =
            if (itemCount > maxVisibleAvatars) View.VISIBLE else View.GONE

        binding.showMore.root.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                onShowMoreClick()
                // The hide runs only after the callback returns, so if the callback throws the
                // button stays visible, though onClickExit still runs.
                binding.showMore.root.hide()
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }
}
