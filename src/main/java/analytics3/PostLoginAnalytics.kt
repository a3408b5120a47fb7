/*
 * Sends post-login analytics events, each tied to the screenName fixed when the object is built
 * and tagged with the "postlogin" flow. trackClose and trackPayBillClick are just trackClick with
 * fixed element labels.
 */
package analytics3

import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import analytics.interactors.CommonsBaseAnalyticsInteractor

class PostLoginAnalytics(val screenName: String) : CommonsBaseAnalyticsInteractor() {

    fun trackScreen() = sendEvent(
        ScreenEvent(
            screenName = screenName,
            flow = "postlogin",
        ),
    )

    fun trackClose() = trackClick("cerrar")

    fun trackPayBillClick() = trackClick("pagar o conocer estado de tu factura")

    fun trackClick(element: String) = sendEvent(
        UiInteractionEvent(
            element = element,
            action = "click",
            screenName = screenName,
            flow = "postlogin",
        ),
    )

    /**
     * The numeric errorCode becomes the event's string code, code becomes the message and
     * description becomes errorCodeMessage, each falling back to "mensaje no disponible" when
     * null. For example, code = null and codeFrontEnd = 404 give that fallback message with
     * httpCode 404.
     */
    fun trackError(code: String?, description: String?, errorCode: Int, codeFrontEnd: Int) = sendEvent(
        DetailedAppErrorEvent(
            errorCode = errorCode.toString(),
            errorMessage = code ?: "mensaje no disponible",
            flow = "postlogin",
            screenName = screenName,
            // A front-end code of 0 is reported as 999
            httpCode = codeFrontEnd.takeIf { it != 0 } ?: 999,
            errorCodeMessage = description ?: "mensaje no disponible",
            errorType = "system",
        ),
    )
}
