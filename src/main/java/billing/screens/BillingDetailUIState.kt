/*
 * Holds the invoice detail load state and an optional invoice-download state.
 */
package billing.screens

import app.viewmodel.UiState
import okhttp3.ResponseBody

data class BillingDetailUIState(
    val billingDetailResponse: UiState<InvoiceDetailUiState>,
    val downloaderBillingResponse: UiState<ResponseBody>? = null
)
