/*
 * Tracks bill-payment error screens. Both methods overwrite the tracker's screen name, and later
 * events from this instance keep using it.
 */
package app.billpayment.screens

import analytics2.AnalyticsTracker

class PaymentErrorScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura") {

    fun openScreen(screenName: String) {
        this.screenName = screenName
        trackScreen()
    }

    fun showErrorDetails(
        screenName: String,
        message: String,
        errorType: Int,
        errorCode: Int,
        errorCodeMessage: String,
        field1: String?,
        error: String?
    ) {
        this.screenName = screenName
        setMessage(message)

        trackAppError(
            errorType,
            errorCode.toString(),
            errorCodeMessage,
            errorType = "business"
        )

        // Clears the message set above so it does not carry into later events.
        setMessage(null)
    }
}
