/*
 * Builds one region card in code from three stacked text views: the title, the rates and a
 * countries link. Callers fill it through the setters. A click on the title folds or unfolds the
 * rates only after setExpandable(true), and each fold reports the new state through the callback
 * given to setOnToggle.
 */
package app.client.mobile.core.components.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.RegionLDIDetail

/**
 * Card of one LDI region: its title, its rates (shown or folded away when the card is expandable)
 * and a link to the region's countries.
 */
class RegionCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val detailsView = TextView(context)
    private val ctaView = TextView(context)
    private var expandable = false
    private var onToggle: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        // The 16 is in dp and is turned into pixels by the screen density: at density 2.0, the
        // padding is 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        titleView.textSize = 16f
        ctaView.text = context.getString(R.string.ldi_countries_button)
        addView(titleView)
        addView(detailsView)
        addView(ctaView)
        titleView.setOnClickListener {
            if (expandable) {
                // The new state is the opposite of the current visibility, so a details view that
                // is GONE or INVISIBLE opens.
                val expanded = detailsView.visibility != View.VISIBLE
                detailsView.visibility = if (expanded) View.VISIBLE else View.GONE
                onToggle?.invoke(expanded)
            }
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setExpandable(expandable: Boolean) {
        // This does not change the rates' current visibility. It only decides whether later title
        // clicks fold them.
        this.expandable = expandable
    }

    /** Shows the region's rates; they start folded away unless [expanded]. */
    fun setDetails(details: RegionLDIDetail, expanded: Boolean) {
        // Three lines in a fixed order (one-second call, thirty-second call, SMS), each written as
        // "label: formatted cost".
        detailsView.text = listOf(
            context.getString(R.string.ldi_one_second_call) to details.oneSecondCall.formatted,
            context.getString(R.string.ldi_thirty_second_call) to details.thirtySecondCall.formatted,
            context.getString(R.string.ldi_sms) to details.sms.formatted
        ).joinToString("\n") { (name, cost) -> "$name: $cost" }
        detailsView.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    fun setOnToggle(onToggle: (Boolean) -> Unit) {
        this.onToggle = onToggle
    }

    fun setCta(onClick: () -> Unit) {
        // Each call replaces the listener set before it.
        ctaView.setOnClickListener { onClick() }
    }
}
