/*
 * Declares a suspend contract for holding recharge state, starting a recharge from its ids and
 * status, and applying a Ppay redirection response.
 */
package datastore.proto

import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse

interface RechargeRepository {
    suspend fun getRechargeState(): RechargeRequest2?
    suspend fun refreshRecharge()
    suspend fun clearRecharge()
    suspend fun getRechargeOptionsState(): DueAmountInfo?
    suspend fun saveRecharge(serviceId: String, status: String, txnId: String)
    suspend fun startRecharge(idRecharge: String, serviceId: String, status: String, txnId: String)
    suspend fun handlePpayRedirection(response: PpayRedirectionResponse)
}
