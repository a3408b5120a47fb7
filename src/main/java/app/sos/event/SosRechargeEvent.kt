/*
 * Defines the closed set of events for a single SOS recharge offer: a business error response, a
 * general error response, a click and an impression, each tied to one SOSRecharge.
 */
package app.sos.event

import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.api.model.SOSRecharge

/**
 * Because the class is sealed, a when over these events must cover all four subclasses or add an
 * else branch.
 */
sealed class SosRechargeEvent {

    data class OnBusinessErrorResponse(
        val apiResponse: BusinessErrorResponse<SOSRecharge>
    ) : SosRechargeEvent()


    data class OnErrorResponse(
        val apiResponse: ErrorResponse<SOSRecharge>
    ) : SosRechargeEvent()

    data class OnSosRechargeClick(
        val packId: String,
        val position: Int,
        val sosRecharge: SOSRecharge
    ) : SosRechargeEvent()

    data class OnSosImpression(
        val sosRecharge: SOSRecharge
    ) : SosRechargeEvent()

}
