/*
 * Holds the text and figures of a best offer, built field by field through Builder. The extension
 * adds it to an activity's header, under the offer's title, as a tappable card showing the offer
 * title and then the price with the duration in days.
 */
package bestoffer

import android.widget.LinearLayout
import android.widget.TextView
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity

/** The best deal of a list of offers as its header shows it. */
class BestOffer private constructor(
    val title: String,
    val image: String,
    val offerTitle: String,
    val duration: Int,
    val price: String,
) {
    /**
     * Any field left unset builds as an empty string, or as 0 for the duration.
     */
    class Builder {
        private var title = ""
        private var image = ""
        private var offerTitle = ""
        private var duration = 0
        private var price = ""

        fun title(title: String) = apply { this.title = title }
        fun image(image: String) = apply { this.image = image }
        fun offerTitle(offerTitle: String) = apply { this.offerTitle = offerTitle }
        fun duration(duration: Int) = apply { this.duration = duration }
        fun price(price: String) = apply { this.price = price }
        fun build() = BestOffer(title, image, offerTitle, duration, price)
    }
}

/** Shows the best deal in the screen's header, under its title; a tap on it runs onClick. */
fun LightBaseActivity.setupBestOffer(bestOffer: BestOffer, onClick: () -> Unit) =
    setupBasicHeader(bestOffer.title) { header ->
        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // These are raw pixels, not dp, so the card's inset changes with screen density.
            setPadding(32, 16, 32, 16)
            setOnClickListener { onClick() }
        }
        card.addView(TextView(this).apply { text = bestOffer.offerTitle; setTextColor(0xFF000000.toInt()) })
        // A price of "$100" and a duration of 30 show as "$100 · 30 días".
        card.addView(TextView(this).apply { text = "${bestOffer.price} · ${bestOffer.duration} días"; setTextColor(0xFF424242.toInt()) })
        header.addView(card)
    }
