/*
 * A collapsible card whose content is a vertical list. It inflates the list layout, hands its root
 * to the parent card through setCardContent, and gives the list the background named in the view's
 * XML attributes. Each collapse or expand is reported to a tracker together with the card's
 * current title.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.CollapseTracker
import compat.ResourceDrawables
import databinding.CollapsibleListBinding
import resources.Defaults
import resources.ViewAttrs

class CollapsibleListCustomView(context: Context, attributes: AttributeSet?) :
    CollapsibleCardView(context, attributes) {

    /**
     * Inflated without attaching to this view, because the parent card places the root itself
     * through setCardContent.
     */
    var binding = CollapsibleListBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    private val collapseTracker = CollapseTracker()

    init {

        val styles = context.obtainStyledAttributes(attributes, ViewAttrs.CollapsibleList)
        val background = styles.getResourceId(ViewAttrs.CollapsibleListBackground, Defaults.NoResource)
        setCardContent(binding.root)

        with(binding) {
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.background = ResourceDrawables.getDrawable(context, background)
        }
        // The typed array is recycled only after the background id has been read, and it must not
        // be touched after this.
        styles.recycle()
    }

    override fun onCollapseChanged(collapse: Boolean) {
        // The title is read at the moment of each change, so the tracker gets whatever title is
        // shown then.
        if (collapse) collapseTracker.trackCollapse(baseBinding.title.text.toString())
        else collapseTracker.trackExpand(baseBinding.title.text.toString())
    }
}
