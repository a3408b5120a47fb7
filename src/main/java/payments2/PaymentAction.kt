/*
 * Closed set of payment-screen events; a `when` over it must cover every subclass, and each one
 * carries just the data its handler needs.
 */
package payments2

import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel

sealed class PaymentAction {
    object OnNoOp : PaymentAction()
    data class OnDropDownClick(val isExpanded: Boolean) : PaymentAction()
    data class OnSelectedCard(val card: DropDownCardModel) : PaymentAction()
    data class OnEditCCV(val ccv: String) : PaymentAction()
    /**
     * Carries the chosen debit method and the typed code together in one event.
     */
    data class OnContinueButtonClick(
        val paymentMethodDebit: PaymentMethodDebit,
        val cvv: String
    ) : PaymentAction()
    data class OnCurrencySelected(val currency:PaymentCurrency) : PaymentAction()
}
