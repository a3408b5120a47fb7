/*
 * Defines the closed set of events for purchasing an SOS recharge: a screen view, a business error
 * on the recharge detail, a purchase failure, a success with its transaction id, and confirm and
 * cancel clicks.
 */
package app.sos.event

import app.viewmodel.BusinessErrorResponse
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse

sealed class SosRechargePurchaseEvent {

    /**
     * As a data object it is a single instance with no fields, so every screen view event is equal
     * to every other.
     */
    data object OnScreenView : SosRechargePurchaseEvent()

    data class OnRechargeSosBusinessError(
        val response: BusinessErrorResponse<RechargeDetail>
    ) : SosRechargePurchaseEvent()

    /**
     * Carries a UiState rather than an ErrorResponse, unlike the business-error event above.
     */
    data class OnPurchaseError(
        val response: UiState<RechargeSOSResponse>
    ) : SosRechargePurchaseEvent()

    data class OnSosRechargeSuccessPurchase(
        val response: RechargeSOSResponse,
        val transactionId: String,
    ) : SosRechargePurchaseEvent()

    data class OnClickPurchaseConfirm(
        val element: Int
    ) : SosRechargePurchaseEvent()

    data class OnClickPurchaseCancel(
        val element: Int
    ) : SosRechargePurchaseEvent()

}
