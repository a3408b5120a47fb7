/*
 * Gets recharge history by passing lineId and requestId straight to RechargeApi and returning its
 * ApiResponse2 unchanged.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import app.api.response.ApiResponse2
import app.recharge5.RechargeApi

class RechargeHistoryRemote(private val service: RechargeApi) : RechargeHistoryDataSource {
    override suspend fun getRechargeHistory(
        lineId: String,
        requestId: String
    ): ApiResponse2<RechargeHistory> {
        return service.getRechargeHistory(lineId, requestId)
    }
}
