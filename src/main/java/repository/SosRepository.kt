/*
 * Delegates SOS recharge purchases to SosRechargeApiImpl, which is built on a new RechargeService
 * unless one is injected.
 */
package repository

import app.api.response.ApiResponse2
import app.recharge3.SosRechargeApiImpl
import app.recharge5.RechargeService
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse

/**
 * SOS recharges of a line through the recharge service.
 */
class SosRepository(private val api: SosRechargeApiImpl = SosRechargeApiImpl(RechargeService())) {

    /**
     * The line number and recharge id go to getRechargeSos, and its answer is returned unchanged.
     */
    suspend fun purchaseRecharge(lineNumber: String, rechargeId: String): ApiResponse2<RechargeSOSResponse> =
        api.getRechargeSos(lineNumber, rechargeId)
}
