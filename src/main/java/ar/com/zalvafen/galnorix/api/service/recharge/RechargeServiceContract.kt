/*
 * ApiResult-returning contract that mirrors RechargeApi method for method, with the same names and
 * parameter order. In RechargeApi, id fills the lineNumber path. code fills idRecharge in
 * postSOSRecharge but the market query in the card-options and history calls.
 */
package ar.com.zalvafen.galnorix.api.service.recharge

import ar.com.zalvafen.galnorix.api.model.CardRecharge
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface RechargeServiceContract {
    suspend fun fetchAvailableSOSRecharges(id: String): ApiResult<SOSRecharge>
    suspend fun postSOSRecharge(id: String, code: String): ApiResult<RechargeSOSResponse>
    suspend fun fetchTaxesForRecharge(id: String, request: RechargeRequest): ApiResult<RechargeTaxResponse>
    suspend fun postRecharge(id: String, data: RechargeCardData): ApiResult<RechargeResponse>
    suspend fun fetchRechargeCardOptions(id: String, code: String): ApiResult<CardRecharge>
    suspend fun fetchAvailableCards(id: String): ApiResult<List<PaymentMethodDebit>>
    suspend fun fetchRechargeHistory(id: String, code: String): ApiResult<RechargeHistory>
}
