/*
 * A tab bar with a row of indicator images under it, one per tab, where only the selected tab's
 * indicator is shown. setTabs builds the tabs and indicators together and attaches a listener that
 * records positions, tracks the normalized label and forwards the tab's value. It then selects the
 * default tab. currentPosition and lastPosition let updateIndicators show the new indicator and
 * hide the old one.
 */
package ar.com.zalvafen.galnorix.view.customViews

import normalizer.TextNormalizer as StringNormalizer
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ar.com.fenroto.R
import extensions.invisible
import extensions.show
import com.google.android.material.tabs.TabLayout
import p4.TabsBinding
import p6.TabItem
import s2.TabSelectionTracker

class TabsCustomView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding = TabsBinding.inflate(LayoutInflater.from(context), this)
    private val selectionTracker = TabSelectionTracker()

    private var currentPosition = 0
    private var lastPosition = 0

    fun setTabs(tabs: List<TabItem>, onTabSelected: (String) -> Unit) {

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )

        // Each indicator has weight 1, so a sum equal to the tab count gives every indicator an
        // equal share of the row.
        binding.tabindicator.weightSum = tabs.size.toFloat()

        tabs.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.label).setTag(it.value))
            binding.tabindicator.addView(
                (LayoutInflater.from(context).inflate(R.layout.item_tab_indicator, null) as AppCompatImageView)
                    .apply {
                        id = View.generateViewId()
                        layoutParams = params
                    })
            // If several tabs are marked default the last one wins; with none, position 0 stays.
            if (it.isDefault) {
                currentPosition = binding.tabLayout.tabCount - 1
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    selectionTracker.track(
                        StringNormalizer.normalize(it.text.toString())
                    )
                    lastPosition = currentPosition
                    currentPosition = it.position
                    updateIndicators()
                    onTabSelected.invoke(it.tag as String)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // Keeping both positions equal stops the first updateIndicators from hiding any indicator.
        lastPosition = currentPosition
        binding.tabindicator.invalidate()
        binding.tabLayout.getTabAt(currentPosition)?.select()

        // TabLayout already selects the first tab added, so select() at position 0 counts only as
        // a reselect and the listener does not track it; the label is tracked here instead.
        if (currentPosition == 0) {
            selectionTracker.track(
                StringNormalizer.normalize(binding.tabLayout.getTabAt(currentPosition)?.text.toString())
            )
        }

        updateIndicators()
        // Reads tabs[currentPosition], so the list must not be empty.
        onTabSelected(tabs[currentPosition].value)
    }

    private fun updateIndicators() {
        binding.tabindicator.getChildAt(currentPosition).run {
            this.show()
        }

        // Example: moving from tab 0 to tab 2 shows indicator 2 and makes indicator 0 invisible.
        if (lastPosition != currentPosition) {
            binding.tabindicator.getChildAt(lastPosition).run {
                this.invisible()
            }
        }
    }
}
