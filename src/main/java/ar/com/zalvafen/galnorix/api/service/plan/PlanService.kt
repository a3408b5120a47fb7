/*
 * Implements PlanRepository by forwarding each request to a Retrofit-built PlanApi and wrapping
 * the response with toApiResult. Every method follows the same path: switch to the IO dispatcher,
 * call the matching PlanApi method with its arguments unchanged, convert the response, and send
 * any thrown Exception to handleException. The PlanApi instance is built once, on first use, and
 * shared by all calls; no other state is kept.
 */
package ar.com.zalvafen.galnorix.api.service.plan

import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.plan.PlanApi
import ar.com.zalvafen.galnorix.api.service.plan.PlanRepository
import ar.com.zalvafen.galnorix.api.service.toApiResult
import ar.com.zalvafen.galnorix.api.model.LDI
import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanDetail
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlanService : BaseService(), PlanRepository {
    /**
     * Building through RetrofitFactory waits until the first request; the default lazy mode
     * synchronizes initialization, so concurrent first calls on IO threads still get one PlanApi.
     */
    private val planApiLazy: Lazy<PlanApi> = lazy {
        RetrofitFactory.create(PlanApi::class.java)
    }

    /**
     * Reading this getter triggers that one-time build, so constructing the service makes no
     * Retrofit call.
     */
    private val planApi: PlanApi
        get() = planApiLazy.value

    // Each call runs off the main thread; any failure is mapped by the base service.
    override suspend fun getPossibleDestinationPlans(
        lineNumber: String,
        customerId: String
    ): ApiResult<List<PlanAvailable>> =
        withContext(Dispatchers.IO) {
            // The try covers both the network call and toApiResult, so an exception from either
            // reaches handleException instead of leaving the coroutine.
            try {
                toApiResult(planApi.getPossibleDestinationPlans(lineNumber, customerId))
            } catch (e: Exception) {
                handleException(e)
            }
        }

    override suspend fun getPlanSummaryByLineNumber(customerId: String): ApiResult<Plan> =
        withContext(Dispatchers.IO) {
            try {
                toApiResult(planApi.getPlanSummaryByLineNumber(customerId))
            } catch (e: Exception) {
                handleException(e)
            }
        }

    override suspend fun getAlsalorPlanDetail(
        msisdn: String,
        accountId: String
    ): ApiResult<PlanAvailableDetail> =
        withContext(Dispatchers.IO) {
            try {
                toApiResult(planApi.getAlsalorPlanDetail(msisdn, accountId))
            } catch (e: Exception) {
                handleException(e)
            }
        }

    override suspend fun getPlanDetailByLineNumber(customerBillAccountId: String): ApiResult<PlanDetail> =
        withContext(Dispatchers.IO) {
            try {
                toApiResult(planApi.getPlanDetailByLineNumber(customerBillAccountId))
            } catch (e: Exception) {
                handleException(e)
            }
        }

    override suspend fun getLdi(customerId: String): ApiResult<LDI> =
        withContext(Dispatchers.IO) {
            try {
                toApiResult(planApi.getLdi(customerId))
            } catch (e: Exception) {
                handleException(e)
            }
        }

    override suspend fun requestPlanChange(
        lineNumber: String,
        offeringId: String,
        priceId: String,
        planRequestChange: PlanRequestChange
    ): ApiResult<Any> =
        withContext(Dispatchers.IO) {
            try {
                // The three path values and the body are passed straight through; the result is
                // typed ApiResult<Any>, so callers get no typed payload.
                toApiResult(planApi.requestPlanChange(lineNumber, offeringId, priceId, planRequestChange))
            } catch (e: Exception) {
                handleException(e)
            }
        }
}
