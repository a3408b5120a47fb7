/*
 * Defines the closed set of events a card payment form can emit, where objects mark bare events
 * such as focus loss or the continue tap and data classes carry entered text or a currency.
 */
package app.payment.cardform

import ar.com.zalvafen.galnorix.api.model.PaymentCurrency

/**
 * Being sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed class CardFormAction {

    data object OnScanCard : CardFormAction()

    data object OnLostFocusCardNumber : CardFormAction()

    data object OnLostFocusCardDate : CardFormAction()

    data class OnCardDateUpdated(val cardDate: String) : CardFormAction()
    data class OnCardNumberUpdated(val cardNumber: String) : CardFormAction()
    data class OnCardSecurityCodeUpdated(val cardSecurityCode: String) : CardFormAction()
    data class OnCurrencySelected(val currency: PaymentCurrency) : CardFormAction()
    data object ContinueButtonAction : CardFormAction()
    data class OnErrorShownInCardField(val errorMessage: String) : CardFormAction()
}
