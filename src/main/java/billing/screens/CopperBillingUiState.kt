/*
 * Holds immutable copper billing screen state, so updates go through copy(). Both UiState fields
 * default to null, and readers must handle that null apart from any UiState value.
 */
package billing.screens

import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.CopperAgreement
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import ar.com.zalvafen.galnorix.api.model.Invoice
import app.viewmodel.UiState
import options.CurrencyOption

data class CopperBillingUiState(
    val copperBillingAgreements: UiState<CopperBillingAgreements>? = null,
    val billing: UiState<Billing>? = null,
    val buttonShowMore: Boolean = false,
    val invoiceList: List<Invoice> = emptyList(),
    val agreementList: List<CurrencyOption<CopperAgreement>> = emptyList(),
    val isUpdatedBalance: Boolean = false,
)
