/*
 * Holds the SOS recharge confirmation state: the detail result starts as loading, and the purchase
 * result defaults to null.
 */
package app.sos.options

import app.viewmodel.LoadingState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse

data class SosRechargeConfirmUIState(
    val packSosResponse: UiState<RechargeDetail> = LoadingState(true),
    val packSosPurchaseResponse: UiState<RechargeSOSResponse>? = null,
)
