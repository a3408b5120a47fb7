/*
 * Implements SosRechargeApi by forwarding each call, with the same arguments, to RechargeApi and
 * returning its ApiResponse2 as is. It adds no mapping, caching or thread switching, so error
 * handling and dispatching are whatever RechargeApi does.
 */
package app.recharge3

import app.api.response.ApiResponse2
import app.recharge5.RechargeApi
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import ar.com.zalvafen.galnorix.api.model.SosPack

/**
 * Takes the same RechargeApi type as SosPackRepositoryImpl, so one instance can serve both.
 */
class SosRechargeApiImpl(private val rechargeService: RechargeApi) : SosRechargeApi {

    override suspend fun getSosRecharge(
        lineNumber: String
    ): ApiResponse2<SOSRecharge> {
        return rechargeService.getSosRecharge(lineNumber)
    }

    override suspend fun getSosPack(
        lineNumber: String,
        recargaId: String
    ): ApiResponse2<SosPack> {
        return rechargeService.getSosPack(lineNumber, recargaId)
    }

    override suspend fun getRechargeSos(
        lineNumber: String,
        cvu: String
    ): ApiResponse2<RechargeSOSResponse> {
        return rechargeService.getRechargeSos(lineNumber, cvu)
    }

    override suspend fun getRechargeDetail(
        lineNumber: String,
        packId: String
    ): ApiResponse2<RechargeDetail> {
        return rechargeService.getRechargeDetail(lineNumber, packId)
    }
}
