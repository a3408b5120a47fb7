/*
 * Holds the confirmation screen's state: the pack load, initially loading, and the purchase
 * result, null until a purchase starts.
 */
package app.sos.options

import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.SosPack
import app.viewmodel.LoadingState
import app.viewmodel.UiState

data class SosPackConfirmUIState(
    val packSosResponse: UiState<SosPack> = LoadingState(isLoading = true),
    val packSosPurchaseResponse: UiState<RechargeSOSResponse>? = null
)
