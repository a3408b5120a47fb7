package app.payment.screen

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent

/**
 * Pantalla de confirmacion de pago con opcion de guardar la tarjeta.
 */
class PaymentSaveCardScreen(
    screenName: String
) : AnalyticsTracker(
    screenName = screenName,
    flow = "pago de factura",
) {

    /** Click en el boton de continuar. */
    fun trackContinueClick(textContinue: String) {
        // Sends a UI interaction carrying only the button text; screen name, flow and the other
        // fields come from the inherited tracker state.
        trackUIInteraction(textContinue)
    }

    /** Click en el toggle de "Guardar tarjeta". */
    fun trackSaveCardToggle(isChecked: Boolean) {
        // The section depends on the toggle state: "check" reports "confirmar pago :: dolares",
        // "uncheck" reports plain "confirmar pago".
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = "Guardar tarjeta",
                action = if (isChecked) "check" else "uncheck",
                section = if (isChecked) "confirmar pago :: dolares" else "confirmar pago",
                flow = flow,
            )
        )
    }
}
