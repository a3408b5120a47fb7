/*
 * Shows a roaming region as a vertical card with a name, a rate text and a button. The rate text
 * is visible only while the card is expanded and the last setDetails call asked to show it.
 * Tapping the name toggles the expanded state.
 */
package app.shared.common.core.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.RegionRoamingDetail

/**
 * A roaming region's card: its name, what its calls, SMS and internet cost there (shown while expanded and when
 * details are asked for), and a button to its countries.
 */
class RoamingCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val title: TextView
    private val details: TextView
    private val cta: Button
    /**
     * Both flags start false, so the details stay hidden until both are set.
     */
    private var expanded = false
    private var detailsShown = false

    init {
        orientation = VERTICAL
        // Converts 16 dp to pixels; on a density-3 screen that is 48 px on each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        LayoutInflater.from(context).inflate(R.layout.view_roaming_card, this, true)
        title = findViewById<TextView>(R.id.roamingCardTitle)!!
        details = findViewById<TextView>(R.id.roamingCardDetails)!!
        cta = findViewById<Button>(R.id.roamingCardCta)!!
        // Each tap on the title flips expanded and recomputes visibility.
        title.setOnClickListener { setExpanded(!expanded) }
        // Applies the hidden starting state before any setter runs.
        refresh()
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        refresh()
    }

    fun setDetails(detail: RegionRoamingDetail, show: Boolean) {
        // Builds five lines, one per rate. The call and SMS lines use each rate's formatted text,
        // and the internet line prints lte as it stands.
        details.text = listOf(
            "Llamadas salientes: ${detail.outGoingCall.formatted}",
            "Llamadas entrantes: ${detail.incomingCall.formatted}",
            "Llamadas internacionales: ${detail.internationalCall.formatted}",
            "SMS: ${detail.sms.formatted}",
            "Internet: ${detail.lte}",
        ).joinToString("\n")
        detailsShown = show
        refresh()
    }

    fun setCta(onClick: () -> Unit) {
        cta.setOnClickListener { onClick() }
    }

    private fun refresh() {
        // Both conditions must hold: for example, an expanded card whose details were set with
        // show false keeps the text gone.
        details.visibility = if (expanded && detailsShown) View.VISIBLE else View.GONE
    }
}
