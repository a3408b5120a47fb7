/*
 * Tracks the enter-amount step of bill payment and reports error messages as UI interactions.
 */
package app.billpayment.screens

import analytics2.AnalyticsTracker

class PayAmountScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", "ingresa el monto que queres pagar") {

    fun showError(message: String) {
        trackUIInteraction(message)
    }
}
