/*
 * Models the user actions a payment screen reports, where confirming may carry an unset save-card
 * choice.
 */
package ar.com.zalvafen.galnorix.view.payments.bimo

sealed class PaymentAction {
    data object OnCancelButtonAction : PaymentAction()

    data class OnCheckBoxClicked(val isChecked: Boolean) : PaymentAction()

    data class OnConfirmButtonAction(val hasToSaveCard: Boolean? = null) : PaymentAction()
}
