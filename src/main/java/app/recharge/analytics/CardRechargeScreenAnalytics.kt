/*
 * Sends overlay analytics events for the card recharge flow: element clicks, the overlay being
 * shown with its message, and a rejection error. Every event is built with layer "overlay" and
 * flow "recarga con tarjeta" and goes out through sendEvent from the base interactor, while
 * screenName and screenMessage stay fixed for the instance.
 */
package app.recharge.analytics

import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

class CardRechargeScreenAnalytics(
    private val screenName: String,
    private val screenMessage: String
) : CommonsBaseAnalyticsInteractor() {

    fun trackElementClick(element: String) {
        val event = UiInteractionEvent(
            screenName = screenName,
            layer = "overlay",
            action = "click",
            element = element,
            flow = "recarga con tarjeta"
        )
        sendEvent(event)
    }

    fun trackBackClick() = trackElementClick("volver")

    fun trackOverlayEvent() {
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                layer = "overlay",
                flow = "recarga con tarjeta",
                message = screenMessage
            )
        )
    }

    /**
     * Reports a business error with the fixed code 209 in both the string and HTTP fields, using
     * screenMessage as the error text.
     */
    fun trackRejection() {
        val event = DetailedAppErrorEvent(
            errorType = "business",
            errorCode = "209",
            errorCodeMessage = "Rejected market not allowed",
            screenName = screenName,
            layer = "overlay",
            flow = "recarga con tarjeta",
            errorMessage = screenMessage,
            httpCode = 209
        )
        sendEvent(event)
    }
}
