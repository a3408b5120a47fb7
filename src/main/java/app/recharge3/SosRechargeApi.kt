/*
 * Declares four SOS recharge calls keyed by line number, each returning its result wrapped in
 * ApiResponse2. getSosPack also takes recargaId, getRechargeSos a cvu, and getRechargeDetail a
 * packId.
 */
package app.recharge3

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import ar.com.zalvafen.galnorix.api.model.SosPack

interface SosRechargeApi {
    suspend fun getSosRecharge(lineNumber: String): ApiResponse2<SOSRecharge>

    suspend fun getSosPack(lineNumber: String, recargaId: String): ApiResponse2<SosPack>

    suspend fun getRechargeSos(
        lineNumber: String,
        cvu: String
    ) : ApiResponse2<RechargeSOSResponse>

    suspend fun getRechargeDetail(
        lineNumber: String,
        packId: String
    ) : ApiResponse2<RechargeDetail>
}
