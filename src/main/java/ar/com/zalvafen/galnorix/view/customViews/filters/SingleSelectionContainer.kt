package ar.com.zalvafen.galnorix.view.customViews.filters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ar.com.zalvafen.galnorix.view.model.Item

/**
 * The option list of a single-selection filter; it starts closed and lists one row per option.
 */
class SingleSelectionContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        visibility = View.GONE
    }

    /**
     * Replaces the rows; tapping one marks only that option selected and reports its text, type
     * and name.
     */
    fun addOptions(options: List<Item>, onSelected: (String, String, String) -> Unit) {
        removeAllViews()
        options.forEach { item ->
            addView(TextView(context).apply {
                text = item.name
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    options.forEach { it.selected = it == item }
                    onSelected(item.name, item.type, item.name)
                }
            })
        }
    }
}
