/*
 * Reports confirm-payment analytics for two things: which balance banner was shown and the
 * save-card checkbox state, both as UI interactions.
 */
package app.billpayment.screens

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent
import payments.AlertBannerStyle

class ConfirmPaymentScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", "confirmar pago") {

    fun showBalanceStatus(type: AlertBannerStyle) {
        // Both bill banner styles map to pending balance, and any other style counts as balance in
        // favor.
        val title = when (type) {
            AlertBannerStyle.EXPIRED_BILL, AlertBannerStyle.NOT_EXPIRED_BILL -> "saldo pendiente"
            else -> "saldo a favor"
        }
        trackUIInteraction(title)
    }

    fun trackSaveCardToggle(checked: Boolean) {
        // The section is fixed here rather than taken from the tracker.
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = "Guardar tarjeta",
                action = if (checked) "check" else "uncheck",
                section = "confirmar pago",
                flow = flow
            )
        )
    }
}
