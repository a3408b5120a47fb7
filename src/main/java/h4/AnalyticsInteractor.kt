package h4

import analytics2.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceElement
import ar.com.zalvafen.galnorix.api.model.Offer

/**
 * Analytics of the older extras screens: the screen name, the elements, messages and offers that
 * they show or the customer touches, sent through the app's tracker.
 */
open class AnalyticsInteractor(screenName: String = "", flow: String? = "compra de pack") :
    AnalyticsTracker(screenName, flow) {

    fun trackElement(element: String) = trackUIInteraction(element)

    fun trackMessage(message: String) = trackMessageWithId(message, screenName)

    fun trackOfferImpression(offer: Offer) = trackBannerImpression(offer.title, "offer")

    fun trackOfferClick(offer: Offer) = trackUIInteraction(offer.title)

    fun selectElement(element: ExtraFixedPriceElement, section: String?) {
        setSection(section)
        element.title?.let(::trackUIInteraction)
    }
}
