package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

/**
 * Extension of regular [ViewPager] so it requests layout events every time it moves from one page to another,
 * making it "wrap content" rather than having a defined height or matching parent.
 */
class WrapContentViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * Each page change requests a new layout so onMeasure picks up the new page's height.
     */
    fun addLayoutRefreshListener() {
        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are not kept in page order, so the current page is the child whose tag, set by
        // the adapter, holds its page index.
        val currentView = children.firstOrNull { it.tag == currentItem }

        // Without a current page the default measuring is used; otherwise the pager takes the page's height.
        if (currentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Measuring with an unspecified height lets the page report its natural height, e.g.
            // 300px, which then becomes the pager's exact height.
            currentView.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(currentView.measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }
}
