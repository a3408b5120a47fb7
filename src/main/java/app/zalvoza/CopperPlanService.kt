/*
 * Fetches the summary and the product details of a copper line, with each result wrapped in
 * ApiResponse2.
 */
package app.zalvoza

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.CopperProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary

interface CopperPlanService {

    suspend fun getCopperSummary(lineNumber: String) : ApiResponse2<ServicesSummary>

    suspend fun getCopperProductsAndServices(lineNumber: String) : ApiResponse2<CopperProducts>
}
