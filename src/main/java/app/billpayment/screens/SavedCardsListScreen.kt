/*
 * Tracks the saved-cards list in bill payment. It reports the continue tap, with a dollars suffix
 * when inLocodar is true, and the expanding or collapsing of the cards list.
 */
package app.billpayment.screens

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent

class SavedCardsListScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", "tarjeta guardada") {

    fun trackContinueClick(inLocodar: Boolean) {
        trackUIInteraction(if (inLocodar) "continuar :: dolares" else "continuar")
    }

    fun trackCardsExpanded(isExpanded: Boolean) {
        // The section is fixed to tarjeta guardada rather than read from tracker state.
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = "tarjetas guardadas",
                action = if (isExpanded) "expand" else "contract",
                section = "tarjeta guardada",
                flow = flow
            )
        )
    }
}
