/*
 * Adapts HomePlanService results for HomePlanRepository callers. It mirrors the copper model:
 * products are rebuilt as ModelResponse, while the summary stays in the ApiResponse2 form the
 * service returned, so callers must match each result on its own family.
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
import app.zalvoza.HomePlanService

import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary

class HomePlanModel(private val service: HomePlanService) : HomePlanRepository {
    /**
     * Each ApiResponse2 subtype maps one-to-one onto a ModelResponse subtype. Because the when is
     * the expression body, it must remain exhaustive, and errorCode and errorMessage are copied
     * without change.
     */
    override suspend fun getProductsAndServices(lineNumber: String): ModelResponse<HomeProducts> =
        when (val response = service.getHomeProductsAndServices(lineNumber)) {
            is SuccessResponse -> SuccessModelResponse(response.body)
            is ApiError -> ApiErrorModelResponse(response.error)
            is ApiEmpty -> EmptyModelResponse(response.message)
            is NetworkErrorResponse -> ErrorModelResponse(response.errorCode, response.errorMessage)
        }

    override suspend fun getServicesSummary(lineNumber: String): ApiResponse2<ServicesSummary> =
        service.getHomeSummary(lineNumber)
}
