/*
 * Defines the closed set of events for buying an SOS pack, following the same shape as the
 * recharge purchase events: a screen view, a business error on the pack, a purchase failure, a
 * success, and confirm and cancel clicks.
 */
package app.sos.event

import app.viewmodel.BusinessErrorResponse
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.SosPack

sealed class SosZenvaDorEvent {

    data object OnScreenView: SosZenvaDorEvent()

    data class OnPackSosBusinessError(
        val response: BusinessErrorResponse<SosPack>
    ) : SosZenvaDorEvent()

    data class OnPurchaseError(
        val response: UiState<RechargeSOSResponse>
    ) : SosZenvaDorEvent()

    /**
     * Unlike the recharge success event, this one carries only the transaction id and no
     * RechargeSOSResponse.
     */
    data class OnSosPackSuccessPurchase(
        val transactionId: String,
    ) : SosZenvaDorEvent()

    data class OnClickPurchaseConfirm(
        val element: Int
    ) : SosZenvaDorEvent()

    data class OnClickPurchaseCancel(
        val element: Int
    ) : SosZenvaDorEvent()

}
