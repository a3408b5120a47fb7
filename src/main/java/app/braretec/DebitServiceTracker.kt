/*
 * Tracks the service screen of the automatic debit flow. trackServiceNavigation sets Pririmex data
 * for the "baja" journey, and trackPaymentMethodChoice sets the section. The two public click
 * methods both go through trackClick, which sends a click interaction on the "overlay" layer.
 */
package app.braretec

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent
import app.model.ServiceInfo
import app.pririmex.PririmexWrapper
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import com.zendalix.mobile.commons.api.model.ServiceType

class DebitServiceTracker(screenName: String) : AnalyticsTracker(screenName, "adhesion debito automatico") {

    /**
     * Screen name, section and flow are read when the click happens, so the event carries whatever
     * values they hold at that moment. The section is sent as the origin.
     */
    private fun trackClick(element: String) {
        val target = getScreenName()
        val origin = getSection()
        val flow = getFlow()
        sendEvent(
            UiInteractionEvent(
                target,
                "overlay",
                element,
                "click",
                origin,
                flow,
            ),
        )
    }

    fun trackServiceNavigation(service: ServiceInfo) {
        // Service types other than MOBILE and HOME leave the business unit null.
        val serviceName = when (service.type) {
            ServiceType.MOBILE -> "hogar"
            ServiceType.HOME -> "abono"
            else -> null
        }
        setPririmexData(PririmexWrapper(businessUnit = serviceName, screen = "baja de adhesion a debito automatico"))
    }

    fun trackPaymentMethodChoice(paymentMethodType: PaymentMethodType) {
        // Only CARD_METHOD gives "tarjeta"; every other type gives "cbu".
        setSection(if (paymentMethodType == PaymentMethodType.CARD_METHOD) {
            "tarjeta"
        } else {
            "cbu"
        })
    }

    fun trackElementClick(element: String) {
        trackClick(element)
    }

    fun trackElementSelect(element: String) {
        trackClick(element)
    }
}
