package app.payments.confirm

import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import app.format.money.MoneyFormatter
import app.payment.screen.PaymentSaveCardScreen
import app.viewmodel.BaseViewModel2

/**
 * Prepares dollar payment confirmation data and forwards analytics events to the save-card screen
 * interactor.
 */
class DollarPaymentConfirmViewModel(private val interactor: PaymentSaveCardScreen) :
    BaseViewModel2(interactor) {

    /**
     * Returns a copy of the payment data with the card's dollar selection set and the amounts formatted.
     *
     * @param paymentData The original [PaymentDataConfirm] data.
     * @param isDollarSelected The dollar selection value set on the card.
     * @return A copy of the original data with the formatted amounts.
     */
    fun applyDollarConversion(paymentData: PaymentDataConfirm, isDollarSelected: Boolean?): PaymentDataConfirm {
        // Only the nullable conversion fields are left null when absent; amountToPay and card are
        // always rewritten. The flag passed in is the save-card choice, stored on the card.
        val dataForPayment = paymentData.dataForPayment
        return paymentData.copy(
            dataForPayment = dataForPayment.copy(
                card = dataForPayment.card.copy(saveNewCard = isDollarSelected),
                amountToPay = dataForPayment.amountToPay.copy(value = MoneyFormatter.normalizeDollarInput(dataForPayment.amountToPay.value).trim()),
                conversionAmount = dataForPayment.conversionAmount?.copy(value = MoneyFormatter.normalizeUsdInput(dataForPayment.conversionAmount.value).trim()),
                currencyConversion = dataForPayment.currencyConversion?.copy(exchangeRate = MoneyFormatter.normalizeDollarInput(dataForPayment.currencyConversion.exchangeRate))
            )
        )
    }

    /**
     * Tracks the user's interaction with the save card toggle.
     *
     * @param isEnabled A boolean value indicating whether the save card toggle is enabled.
     */
    fun setDollarSelected(isEnabled: Boolean) {
        // Despite the name, this only tracks the save-card toggle and stores no dollar state.
        interactor.trackSaveCardToggle(isEnabled)
    }

    /**
     * Tracks the clicking of the button to continue with the payment.
     *
     * @param textContinue The text of the button clicked to continue.
     */
    fun setContinueText(textContinue: String) {
        interactor.trackContinueClick(textContinue)
    }

    /**
     * Tracks the displaying of the payment confirmation screen.
     *
     * @param isDollarSelected Indicates whether the dollar option is selected.
     */
    fun trackConfirmScreen(isDollarSelected: Boolean) {
        // The flow name gains the dollar suffix only when the dollar option is selected.
        trackFlowStart(if (isDollarSelected) "confirmar pago :: dolares" else "confirmar pago")
        trackScreen()
    }
}
