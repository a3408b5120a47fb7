/*
 * A collapsible card that holds a text layout. It inflates the layout without attaching it, passes
 * the root to the parent card, and reports each collapse or expand to its own tracker using the
 * current title text.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import analytics.CollapseTracker
import databinding.CollapsibleWithTextBinding

class CollapsibleWithTextCustomView(context: Context, attributeSet: AttributeSet?) :
    CollapsibleCardView(context, attributeSet) {

    private val collapseTracker = CollapseTracker()

    val binding = CollapsibleWithTextBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        setCardContent(binding.root)
    }

    override fun onCollapseChanged(collapse: Boolean) {
        if (collapse) collapseTracker.trackCollapse(baseBinding.title.text.toString())
        else collapseTracker.trackExpand(baseBinding.title.text.toString())
    }
}
