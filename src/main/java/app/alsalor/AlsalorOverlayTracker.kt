/*
 * Sends overlay-layer analytics events (errors, views and element clicks) through the inherited
 * sendEvent. initInteractorData must run first. It fills the lateinit interactorData, and every
 * track method reads its screen name and flow. Reading it before that throws
 * UninitializedPropertyAccessException.
 */
package app.alsalor

import app.analytics4.InteractorData
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import analytics.events2.OverlayCloseClickEvent
import analytics.interactors.CommonsBaseAnalyticsInteractor

class AlsalorOverlayTracker : CommonsBaseAnalyticsInteractor() {
    lateinit var interactorData: InteractorData

    fun initInteractorData(screenName: String, market: String) {
        // Only the exact market "prepago" maps to flow "capro". Any other value, including an
        // empty string, maps to "caplan".
        interactorData = InteractorData(
            screenName = screenName, flow = if (market == "prepago") {
                "capro"
            } else {
                "caplan"
            }
        )
    }

    /**
     * A null code is sent as "999" with HTTP code 999. A code such as "404" is sent both as the
     * string and as the number 404. A non-numeric code makes toInt throw NumberFormatException
     * before any event is sent.
     */
    fun trackError(code: String?, errorMessage: String, message: String?) {
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = code ?: "999",
                errorMessage = errorMessage,
                flow = interactorData.flow,
                screenName = interactorData.screenName,
                httpCode = code?.toInt() ?: 999,
                errorCodeMessage = message ?: "mensaje no disponible",
                layer = "overlay",
                errorType = "system"
            )
        )
    }

    fun trackScreenView() {
        sendEvent(
            OverlayCloseClickEvent(
                screenName = interactorData.screenName, flow = interactorData.flow
            )
        )
    }

    fun trackOverlayView() {
        sendEvent(
            ScreenEvent(
                screenName = interactorData.screenName, flow = interactorData.flow, layer = "overlay"
            )
        )
    }

    /**
     * The errorMessage is sent as the message of the click.
     */
    fun trackElementClick(element: String, errorMessage: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = interactorData.screenName,
                layer = "overlay",
                element = element,
                action = "click",
                flow = interactorData.flow,
                message = errorMessage
            )
        )
    }
}
