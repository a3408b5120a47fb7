/*
 * Defines a closed set of actions for a card entry form: text changes for number, date and
 * security code, focus loss, shown errors, completion flags, continue and scan requests.
 */
package card.scanner

import app.creditcard.CardField

sealed class CardAction {

    data class CardNumberAction(val cardNumber: String) : CardAction()
    data class CardDateAction(val cardDate: String) : CardAction()
    data class CardSecurityCodeAction(val cardSecurityCode: String) : CardAction()
    data object OnLostFocusCardNumber : CardAction()
    data object OnLostFocusCardDate : CardAction()
    /**
     * Pairs an error message with the CardField it belongs to.
     */
    data class OnErrorShownInCardField(val errorMessage: String, val cardField: CardField) : CardAction()
    data class OnCardCompletedField(val isCompleted: Boolean, val cardField: CardField) : CardAction()
    data object ContinueButtonAction : CardAction()
    data object OnScanCard : CardAction()
}
