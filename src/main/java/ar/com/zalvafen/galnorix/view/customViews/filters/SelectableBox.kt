package ar.com.zalvafen.galnorix.view.customViews.filters

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import ar.com.zalvafen.galnorix.R

/**
 * The box of a single-selection filter: shows the chosen text and, on each tap, reports whether
 * its option list was open before the tap.
 */
class SelectableBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private var expanded = false
    private var onExpand: ((Boolean) -> Unit)? = null

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        applyStateColors(false)
        setOnClickListener {
            val wasExpanded = expanded
            expanded = !expanded
            onExpand?.invoke(wasExpanded)
        }
    }

    /**
     * Showing a text closes the option list, as picking an option does.
     */
    fun setText(text: String?) {
        label.text = text
        expanded = false
    }

    fun setOnExpandListener(listener: (Boolean) -> Unit) {
        onExpand = listener
    }

    fun applyStateColors(showsTextState: Boolean) {
        val (backgroundRes, textColorRes) = if (showsTextState) {
            R.drawable.background_text_box_filled to R.color.colorTextField
        } else {
            R.drawable.background_text_box to R.color.colorFirstIcon
        }
        background = getDrawable(context, backgroundRes)
        label.setTextColor(getColor(context, textColorRes))
    }
}
