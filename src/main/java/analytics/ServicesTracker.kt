/*
 * Sends analytics events for the services screen: a component error with fixed user-facing text,
 * card impressions and a fixed automatic-debit component message. Every event uses the tracker's
 * screenName.
 */
package analytics

import analytics.events2.ComponentErrorEvent
import analytics.events2.VoiceMessageCardImpression

class ServicesTracker(
    screenName: String
) : AnalyticsTracker(screenName){


    /**
     * errorCode goes out as httpCode, and errorCodeValue becomes the string errorCode; both
     * default to 204. A null errorMessage falls back to "mensaje no disponible".
     */
    fun trackServiceError(
        errorCode: Int = 204,
        errorCodeValue: Int = 204,
        errorMessage: String? = "mensaje no disponible"
    ) {
        sendEvent(
            event = ComponentErrorEvent(
                screenName = screenName,
                errorCode = errorCodeValue.toString(),
                errorMessage = "no es posible mostrar tus servicios ahora. estamos trabajando para solucionarlo.",
                httpCode = errorCode,
                errorCodeMessage = errorMessage ?: "mensaje no disponible",
                errorType = "system",
                section = "mis servicios"
            , component = "mis servicios")
        )
    }

    fun trackComponentView(component: String) {
        sendEvent(
            event = VoiceMessageCardImpression(
                screenName = screenName,
                component = component
            )
        )
    }

    fun trackBrareTec(component: String) {
        trackComponentEvent(
            message = "debito automatico activo",
            component =component,
            flow ="adhesion debito automatico"
        )
    }
}
