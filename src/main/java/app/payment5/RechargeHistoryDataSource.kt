/*
 * Declares fetching a line's recharge history for a given request id.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import app.api.response.ApiResponse2

interface RechargeHistoryDataSource {
    suspend fun getRechargeHistory(lineId: String, requestId: String): ApiResponse2<RechargeHistory>
}
