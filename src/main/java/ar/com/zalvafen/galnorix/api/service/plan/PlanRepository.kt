/*
 * ApiResult-returning contract with the same six methods and parameter names as PlanApi.
 * getPlanSummaryByLineNumber, getPlanDetailByLineNumber and getLdi therefore keep their
 * customer-style parameter names, even though PlanApi puts those values in the line_number path.
 * requestPlanChange keeps the untyped Any result.
 */
package ar.com.zalvafen.galnorix.api.service.plan

import ar.com.zalvafen.galnorix.api.model.LDI
import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanDetail
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface PlanRepository {
    suspend fun getPossibleDestinationPlans(lineNumber: String, customerId: String): ApiResult<List<PlanAvailable>>
    suspend fun getPlanSummaryByLineNumber(customerId: String): ApiResult<Plan>
    suspend fun getAlsalorPlanDetail(msisdn: String, accountId: String): ApiResult<PlanAvailableDetail>
    suspend fun getPlanDetailByLineNumber(customerBillAccountId: String): ApiResult<PlanDetail>
    suspend fun getLdi(customerId: String): ApiResult<LDI>
    suspend fun requestPlanChange(
        lineNumber: String,
        offeringId: String,
        priceId: String,
        planRequestChange: PlanRequestChange
    ): ApiResult<Any>
}
