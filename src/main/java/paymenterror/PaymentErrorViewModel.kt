/*
 * Holds the current error details and a new-card flag, both changed only through its own methods,
 * and sends error reports to the PaymentErrorScreen interactor, which is also handed to the
 * AnalyticsTracker base.
 */
package paymenterror

import app.billpayment.screens.PaymentErrorScreen
import app.viewmodel.AnalyticsTracker
import errordetails.ErrorDetails

/**
 * Holds the error shown on the pack payment error screen and reports it, with the purchase's flow
 * and sub-flow, to analytics.
 */
class PaymentErrorViewModel(
    initialState: ErrorDetails,
    private val interactor: PaymentErrorScreen = PaymentErrorScreen("")
) : AnalyticsTracker(interactor) {

    var errorDetails: ErrorDetails = initialState
        private set
    var isAddingNewCard: Boolean = false
        private set

    fun updateErrorMessage(message: String) {
        // copy replaces only the message and keeps the other fields.
        errorDetails = errorDetails.copy(message = message)
    }

    fun notifyError(screenName: String, message: String, errorCode: Int, errorDetailCode: Int, errorCodeMessage: String) {
        interactor.openScreen(screenName)
        // Every report uses CARD_METHOD and undefined for its last two arguments, whatever the
        // caller passes.
        interactor.showErrorDetails(
            screenName, message, errorCode, errorDetailCode, errorCodeMessage, "CARD_METHOD", "undefined"
        )
    }

    fun updateFlow(flow: String?) = setFlow(flow)

    fun updateSubFlow(subFlow: String) = trackSubFlow(subFlow)

    fun updateIsAddingNewCard(isAddingNewCard: Boolean) {
        this.isAddingNewCard = isAddingNewCard
    }
}
