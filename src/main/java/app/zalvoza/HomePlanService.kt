/*
 * Fetches the products and the summary of a home service, with each result wrapped in
 * ApiResponse2.
 */
package app.zalvoza

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary

interface HomePlanService {
    suspend fun getHomeProductsAndServices(lineNumber: String): ApiResponse2<HomeProducts>
    suspend fun getHomeSummary(lineNumber: String): ApiResponse2<ServicesSummary>
}
