/*
 * A padded vertical block with a fixed title over a list. setupList keeps the adapter and the
 * tracker. refresh redraws the list and sends one banner impression for each promotion in the
 * adapter. refresh does nothing before setupList.
 */
package ar.com.zalvafen.galnorix.view.plan

import adapter.PromotionsAdapter
import analytics2.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R

/**
 * The promotions block of the home plan screen: a title over the list of the service's
 * promotions; each refresh reports the promotions shown.
 */
class PromotionsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val list = RecyclerView(context)
    private var adapter: PromotionsAdapter? = null
    private var tracker: AnalyticsTracker? = null

    init {
        orientation = VERTICAL
        // Converts 16 dp to pixels: density 2.0 gives 32 px, and toInt truncates, so 1.5 gives 24.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { setText(R.string.home_plan_promotions_title); textSize = 16f })
        list.layoutManager = LinearLayoutManager(context)
        addView(list)
    }

    fun setupList(adapter: PromotionsAdapter, tracker: AnalyticsTracker) {
        this.adapter = adapter
        this.tracker = tracker
        list.adapter = adapter
    }

    fun refresh() {
        adapter?.let { promotions ->
            promotions.notifyDataSetChanged()
            // Every refresh reports all promotions again, whether or not they are on screen.
            promotions.promotions.forEach { tracker?.trackBannerImpression(it.name, "promotion") }
        }
    }
}
