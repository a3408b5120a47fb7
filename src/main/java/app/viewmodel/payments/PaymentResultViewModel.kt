/*
 * Reports a payment outcome to the interactor: a SUCCESS state goes to trackPersonalPayPayment,
 * and any other state goes to trackPersonalPayTransaction.
 */
package app.viewmodel.payments

import ar.com.zalvafen.galnorix.api.model.PaymentStatus
import app.billpayment.screens.PersonalPayScreen
import app.viewmodel.AnalyticsTracker
import payments2.PaymentPreferences

class PaymentResultViewModel(
    private val interactor: PersonalPayScreen
) : AnalyticsTracker(interactor) {

    fun onPaymentResult(transactionId: String, preferences: PaymentPreferences) {
        if (preferences.paymentState == PaymentStatus.SUCCESS) {
            interactor.trackPersonalPayPayment(preferences.amountToPay, preferences.originalDebt, transactionId)
        } else {
            // Here isSuccess only compares amountToPay with originalDebt, so paying 500 of a 500
            // debt reports true even though the state was not SUCCESS.
            interactor.trackPersonalPayTransaction(
                isSuccess = preferences.amountToPay == preferences.originalDebt,
                amount = preferences.amountToPay,
                balance = preferences.originalDebt,
                transactionId = transactionId
            )
        }
    }

    fun setProcessing(isProcessing: Boolean) {
        interactor.showBalanceWarning(isProcessing)
    }
}
