/*
 * Contract for home plan data: products come as ModelResponse, and the services summary as
 * ApiResponse2.
 */
package app.plan

import app.api.response.ApiResponse2
import app.model.response.ModelResponse

import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary

interface HomePlanRepository {
    suspend fun getProductsAndServices(lineNumber: String): ModelResponse<HomeProducts>
    suspend fun getServicesSummary(lineNumber: String): ApiResponse2<ServicesSummary>
}
