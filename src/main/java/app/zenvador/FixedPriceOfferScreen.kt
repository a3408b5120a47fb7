/*
 * Reports analytics for fixed-price offers in the pack purchase flow: clicks, an available-credit
 * message, and promotion view and checkout events. Both public click methods go through the
 * private trackClick, which builds a UiInteractionEvent with a flow chosen by the caller instead
 * of the tracker's. Both promotion events take their item Bundle from buildOfferBundle, so their
 * item fields stay identical.
 */
package app.zenvador

import analytics.events2.SelectPromotionEvent
import analytics.events2.VoiceMessageGenericImpression
import analytics.events2.ViewSinglePromotion
import analytics2.AnalyticsTracker
import android.os.Bundle
import app.analytics2.UiInteractionEvent
import ar.com.zalvafen.galnorix.api.model.OfferFixedPrice
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceElement

class FixedPriceOfferScreen(screenName: String) : AnalyticsTracker(
    screenName,
    flow = "compra de pack",
) {

    /**
     * Always tags the click with flow "onboarding", whatever the tracker's flow is.
     */
    fun trackOnboardingClick(element: String, section: String) {
        trackClick(element, "onboarding", section)
    }

    private fun trackClick(element: String, flow: String, section: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = element,
                action = "click",
                section = section,
                flow = flow,
            )
        )
    }

    /**
     * Joins message and credit with one space, so "saldo" and "100" are sent as "saldo 100".
     */
    fun trackCreditMessage(message: String, credit: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                "generic",
                "$message $credit",
                screenName = screenName,
                flow = flow,
                section = "content",
                component = "mis disponibles",
            )
        )
    }

    fun trackElementClick(element: PackFixedPriceElement,  section: String?) {
        // A null title, subtype or section becomes an empty string, and the pack's subtype is sent
        // as the click's flow.
        trackClick(element.title ?: "", element.subtype ?: "", section ?: "")
    }

    fun trackOfferCheckout(offer: OfferFixedPrice) {
        sendEvent(
            SelectPromotionEvent(
                item = buildOfferBundle(offer),
                screenName = screenName,
                flow = getFlow(),
            )
        )
    }

    fun trackOfferSelected(offer: OfferFixedPrice) {
        sendEvent(
            ViewSinglePromotion(
                item = buildOfferBundle(offer),
                screenName = screenName,
                flow = getFlow(),
            )
        )
    }

    /**
     * item_name and creative_name both hold the offer title, while variant and category are fixed
     * RTD values shared by every offer.
     */
    fun buildOfferBundle(offer: OfferFixedPrice): Bundle {
        return Bundle().apply {
            putString("item_name", offer.title)
            putString("creative_name", offer.title)
            putString("item_variant", "rtd")
            putString("item_category", "packs rtd")
            putDouble("price", offer.price.value.toDouble())
        }
    }
}
