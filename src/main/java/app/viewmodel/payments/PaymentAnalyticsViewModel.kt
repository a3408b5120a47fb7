/*
 * Forwards payment-error details and screen views from the UI to the PaymentErrorScreen interactor
 * without changing them.
 */
package app.viewmodel.payments

import app.billpayment.screens.PaymentErrorScreen
import app.viewmodel.AnalyticsTracker

class PaymentAnalyticsViewModel (
    val interactor: PaymentErrorScreen
) : AnalyticsTracker(interactor) {
    fun trackError(
        screenName: String,
        message: String,
        errorCode: Int,
        detalleCodigoError: Int,
        errorCodeMessage: String,
        paymentMethod: String,
        bankingEntity: String
    ) {
        // All seven arguments are passed through in the same order, so callers must match the
        // parameter order of showErrorDetails.
        interactor.showErrorDetails(
            screenName,
            message,
            errorCode,
            detalleCodigoError,
            errorCodeMessage,
            paymentMethod,
            bankingEntity
        )
    }

    fun trackScreen(screenName: String) {
        interactor.openScreen(screenName)
    }

}
