/*
 * Implements RechargeLandingDataSource over RechargeApi. getPpayRedirection forwards the response
 * unchanged, while fetchRechargeOptions converts the option response into a ModelResponse holding
 * RechargeLandingContent.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import ar.com.zalvafen.galnorix.view.model.RechargeLandingContent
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
import app.recharge5.RechargeApi

class RechargeOptionModel(private val rechargeService: RechargeApi) : RechargeLandingDataSource {
    override suspend fun getPpayRedirection(
        lineId: String,
        idPpay: String
    ): ApiResponse2<PpayRedirectionResponse> {
        return rechargeService.getPpayRedirection(lineId, idPpay)
    }

    override suspend fun fetchRechargeOptions(
        lineId: String,
        rechargeOption: String
    ): ModelResponse<RechargeLandingContent> {
        // Each ApiResponse2 case maps to its ModelResponse counterpart. Only a success is
        // transformed, through toLandingContent. The error object, the empty message, and the
        // network error code and message pass through unchanged. With no else branch, adding a
        // subtype to ApiResponse2 stops this from compiling until a branch is added.
        return when (val result = rechargeService.getRechargeOption(lineId, rechargeOption)) {
            is SuccessResponse -> SuccessModelResponse(result.body.toLandingContent())
            is ApiError -> ApiErrorModelResponse(result.error)
            is ApiEmpty -> EmptyModelResponse(result.message)
            is NetworkErrorResponse -> ErrorModelResponse(result.errorCode, result.errorMessage)
        }
    }
}
