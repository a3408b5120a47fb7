/*
 * Contract for copper plan data: products come wrapped in ModelResponse, and the services summary
 * in ApiResponse2.
 */
package app.plan

import app.api.response.ApiResponse2
import app.model.response.ModelResponse

import ar.com.zalvafen.galnorix.api.model.CopperProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary

interface CopperPlanRepository {
    suspend fun getProductsAndServices(lineNumber: String): ModelResponse<CopperProducts>
    suspend fun getServicesSummary(lineNumber: String): ApiResponse2<ServicesSummary>
}
