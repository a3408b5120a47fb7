/*
 * Holds the delete request's state; while it is null, the confirmation dialog stays on screen.
 */
package lorlafen

import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.DataVoidResponse

data class DeleteActiveMonthlyPackUiState(
	val dataVoidResponse: UiState<DataVoidResponse>? = null
)
