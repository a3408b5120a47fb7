/*
 * Rebuilds its rows on each setupCards call: one row per card in list order, then the add-card
 * row, each appended as the row helper creates it. The selection lives only in the rows' selected
 * flags, and each tap is tracked with the row's text before the screen's callback runs.
 */
package ar.com.zalvafen.galnorix.view.customViews

import analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import tracking.ScreenTrackingInfo

/**
 * The customer's saved cards, one row a card (its brand and last digits), and a last row to add
 * another; the chosen card's row is marked. Taps are reported under the screen's tracking info.
 */
class CardsDropdownView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setupCards(
        cards: List<PaymentMethodDebit>,
        onCardSelected: (PaymentMethodDebit) -> Unit,
        onAddCard: () -> Unit,
        trackingInfo: ScreenTrackingInfo
    ) {
        val tracker = AnalyticsTracker(trackingInfo.screenName, trackingInfo.flow)
        removeAllViews()
        // The row text is the brand name followed by the formatted last four digits; a number
        // shorter than four is used whole.
        val rows = cards.map { card ->
            row(context.getString(R.string.cardNumberFormat, card.number.takeLast(4)).let { "${card.brand.name} $it" })
        }
        rows.forEachIndexed { index, row ->
            row.setOnClickListener {
                // Rows keep the order of the cards, so index maps each row back to its card;
                // clearing every row first leaves only one marked.
                rows.forEach { it.isSelected = false }
                row.isSelected = true
                tracker.trackUIInteraction(row.text.toString())
                onCardSelected(cards[index])
            }
        }
        val addRow = row(context.getString(R.string.saved_cards_add_card))
        addRow.setOnClickListener {
            tracker.trackUIInteraction(addRow.text.toString())
            onAddCard()
        }
    }

    private fun row(text: String): TextView = TextView(context).apply {
        this.text = text
        // Converts 16dp to pixels: at density 2.0 this gives 32.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this@CardsDropdownView.addView(this)
    }
}
