/*
 * Gathers the events the copper billing screen sends to its handler into one sealed hierarchy, so
 * a when over it can cover every case without an else branch. Object cases carry no data. Class
 * cases carry the chosen agreement, invoice, dropdown expansion or debt flag.
 */
package billing.screens

import ar.com.zalvafen.galnorix.api.model.CopperAgreement
import ar.com.zalvafen.galnorix.api.model.Invoice

sealed class CopperBillingScreenAction {
    data class OnAgreementSelected(
        val copperAgreement: CopperAgreement
    ) : CopperBillingScreenAction()

    data class OnDropDownSelected(
        val isExpanded: Boolean
    ) : CopperBillingScreenAction()

    data object OnEmptyScreenView : CopperBillingScreenAction()

    data object OnLoadMoreInvoices : CopperBillingScreenAction()
    data object OnPay : CopperBillingScreenAction()

    data object OnDisclaimerClick : CopperBillingScreenAction()
    data class OnInvoiceSelected(
        val invoice: Invoice
    ) : CopperBillingScreenAction()

    data class OnSuccessScreenView(
        val hasDebt: Boolean
    ) : CopperBillingScreenAction()
}
