/*
 * Sets the section for the payment-data input step, labelled "cambio" or "adhesion". Sends error
 * events tagged "user" with the current screen, section and flow of the "adhesion debito
 * automatico" flow.
 */
package app.braretec

import analytics.events2.AppErrorEvent
import analytics2.AnalyticsTracker

class BrareTecErrorTracker(screenName: String) : AnalyticsTracker(screenName, "adhesion debito automatico") {

    fun trackInputPrompt(isChange: Boolean) {
        val actionType = if (isChange) "cambio" else "adhesion"
        setSection("ingresa los datos del medio de pago :: $actionType")
    }

    fun trackError(errorMessage: String) {
        sendEvent(
            AppErrorEvent(
                errorMessage,
                "user",
                screenName,
                getAnalyticsParams().section,
                getFlow(),
            ),
        )
    }
}
