/*
 * Sends analytics events for the identity-validation overlay through sendEvent, using a private
 * InteractorData whose layer is "overlay". initData must be called first, because every tracking
 * method reads the lateinit data. Calling initData again just rebuilds the same values. No fixed
 * section exists: the view event carries none, and clicks reuse the element as their section.
 */
package app.analytics.screens

import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import app.analytics4.InteractorData

class IdentityValidationOverlay(private val screenName: String): CommonsBaseAnalyticsInteractor() {

    private lateinit var data: InteractorData

    fun initData() {
        data = InteractorData(
            screenName = screenName,
            flow = "validacion de identidad",
            layer = "overlay"
        )
    }

    fun trackView() {
        sendEvent(
            ScreenEvent(
                screenName = data.screenName,
                layer = data.layer,
                flow = data.flow
            )
        )
    }

    fun trackBack() {
        trackClick("volver")
    }

    /**
     * The element is sent as both element and section, so trackBack yields section "volver".
     */
    fun trackClick(element: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = data.screenName,
                layer = data.layer,
                element = element,
                action = "click",
                flow = data.flow,
                section = element
            )
        )
    }

    /**
     * A null traceId becomes "999" as the error code, and a null code becomes "mensaje no
     * disponible". httpCode is always 999 and errorType always "business", whatever the inputs.
     */
    fun trackError(
        errorMessage: String,
        traceId: String?,
        code: String?
    ) {
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = traceId ?: "999",
                errorMessage = errorMessage,
                flow = data.flow,
                screenName = data.screenName,
                httpCode = 999,
                errorCodeMessage = code ?: "mensaje no disponible",
                layer = data.layer,
                errorType = "business"
            )
        )
    }
}
