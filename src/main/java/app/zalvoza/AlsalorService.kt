/*
 * Lists the same eight Alsalor operations as AlsalorApi, one for one. Each returns an ApiResponse2
 * instead of a Retrofit Response, so an implementation has to convert both the envelopes and any
 * thrown errors into that one result type.
 */
package app.zalvoza

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel

interface AlsalorService {


    suspend fun getAlsalorStatus(lineNumber: String) : ApiResponse2<AlsalorStatus>

    suspend fun getBannerOneShot(lineNumber: String) : ApiResponse2<BannerOneShotModel>

    suspend fun getPlan(lineNumber: String) : ApiResponse2<Plan>

    suspend fun getAlsalorPlans(lineNumber: String) : ApiResponse2<AlsalorPlanResponse>

    /**
     * newMarket is passed on as the confirm endpoint's query parameter.
     */
    suspend fun confirmAlsalorStatus(lineNumber: String, newMarket: String) : ApiResponse2<AlsalorStatus>

    suspend fun changePlan(lineNumber: String, request: PlanRequestChange): ApiResponse2<PlanChangeResponse>

    /**
     * Accept and reject have no typed payload, so callers should check only whether the result
     * succeeded.
     */
    suspend fun acceptOneShot(lineNumber: String) : ApiResponse2<Any>

    suspend fun rejectOneShot(lineNumber: String) : ApiResponse2<Any>
}
