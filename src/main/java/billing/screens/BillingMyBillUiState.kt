/*
 * Holds bills screen content wrapped in UiState, plus a mutable invoice list and show-more flag
 * that default to empty and false.
 */
package billing.screens

import ar.com.zalvafen.galnorix.api.model.Invoice
import app.viewmodel.UiState

data class BillingMyBillUiState(
    val billingMyBillsResponse: UiState<BillingContentComponentUIState>,
    var invoiceList: List<Invoice> = emptyList(),
    var buttonShowMore: Boolean = false,
)
