/*
 * Sits between ZalvoZaRepository callers and AlsalorService, holding no state beyond the service
 * it is given. Each method makes one service call for the given line. Results come back either as
 * ApiResponse2 or rebuilt as ModelResponse, and callers must match on whichever family each method
 * declares.
 */
package app.plan

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.response.ApiErrorModelResponse
import app.model.response.EmptyModelResponse
import app.model.response.ErrorModelResponse
import app.model.response.ModelResponse
import app.model.response.SuccessModelResponse
import app.zalvoza.AlsalorService

import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel

/**
 * Wraps AlsalorService. Two calls are mapped to ModelResponse and the rest are passed through
 * unchanged.
 */
class ZalvoZaModel(private val planService: AlsalorService) : ZalvoZaRepository
{
    // Returns the service result as is, so callers handle every ApiResponse2 subtype themselves.
    override suspend fun getAlsalorStatus( lineNumber: String ): ApiResponse2<AlsalorStatus> =
        planService.getAlsalorStatus( lineNumber )

    // Exposed as getAlsalorOneShot but backed by the service's getBannerOneShot. The body becomes
    // a SuccessModelResponse, and each failure subtype maps to its model counterpart with its
    // error data kept as given.
    override suspend fun getAlsalorOneShot( lineNumber: String ): ModelResponse<BannerOneShotModel> =
        when( val response = planService.getBannerOneShot( lineNumber ) )
        {
            is SuccessResponse -> SuccessModelResponse( response.body )
            is ApiError -> ApiErrorModelResponse( response.error )
            is ApiEmpty -> EmptyModelResponse( response.message )
            is NetworkErrorResponse -> ErrorModelResponse( response.errorCode, response.errorMessage )
        }

    // Same mapping as the one-shot banner, applied to getPlan. The when must stay exhaustive over
    // ApiResponse2 subtypes because it is the expression body.
    override suspend fun getPlanSummaryByLineNumber( lineNumber: String ): ModelResponse<Plan> =
        when(val response = planService.getPlan( lineNumber ))
        {
            is SuccessResponse -> SuccessModelResponse( response.body )
            is ApiError -> ApiErrorModelResponse( response.error )
            is ApiEmpty -> EmptyModelResponse( response.message )
            is NetworkErrorResponse -> ErrorModelResponse( response.errorCode, response.errorMessage )
        }

    // Passed through unchanged, unlike the plan summary above, which is converted.
    override suspend fun getAlsalorPlans( lineNumber: String ): ApiResponse2<AlsalorPlanResponse> =
        planService.getAlsalorPlans( lineNumber )

    // Sends productCode together with the line and returns the alsalor status the service gives
    // back.
    override suspend fun confirmAlsalorStatus( lineNumber: String, productCode: String ): ApiResponse2<AlsalorStatus> =
        planService.confirmAlsalorStatus( lineNumber, productCode )

    // Forwards the change request object as received; nothing is checked or altered here before
    // the service call.
    override suspend fun changePlan( lineNumber: String, change: PlanRequestChange ): ApiResponse2<PlanChangeResponse> =
        planService.changePlan( lineNumber, change )

    // Accept and reject return ApiResponse2<*> because the interface does not fix a body type.
    override suspend fun acceptOneShot( lineNumber: String ): ApiResponse2<*> =
        planService.acceptOneShot( lineNumber )

    // Like acceptOneShot, this forwards only the line number and leaves the result body untyped.
    override suspend fun rejectOneShot( lineNumber: String ): ApiResponse2<*> =
        planService.rejectOneShot( lineNumber )
}
