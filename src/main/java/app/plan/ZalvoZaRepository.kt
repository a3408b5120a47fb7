/*
 * Contract for plan and Alsalor operations on a line. Results are split across two families: the
 * one-shot banner and the plan summary return ModelResponse, and every other method returns
 * ApiResponse2.
 */
package app.plan

import app.api.response.ApiResponse2
import app.model.response.ModelResponse

import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel

interface ZalvoZaRepository
{
    suspend fun getAlsalorStatus( lineNumber: String ): ApiResponse2<AlsalorStatus>
    suspend fun getAlsalorOneShot( lineNumber: String ): ModelResponse<BannerOneShotModel>
    suspend fun getPlanSummaryByLineNumber( lineNumber: String ): ModelResponse<Plan>
    suspend fun getAlsalorPlans( lineNumber: String ): ApiResponse2<AlsalorPlanResponse>
    suspend fun confirmAlsalorStatus( lineNumber: String, productCode: String ): ApiResponse2<AlsalorStatus>
    suspend fun changePlan( lineNumber: String, change: PlanRequestChange ): ApiResponse2<PlanChangeResponse>
    // The star projection lets callers see which ApiResponse2 subtype came back, but no body type
    // can be relied on for this method or for rejectOneShot.
    suspend fun acceptOneShot( lineNumber: String ): ApiResponse2<*>
    suspend fun rejectOneShot( lineNumber: String ): ApiResponse2<*>
}
