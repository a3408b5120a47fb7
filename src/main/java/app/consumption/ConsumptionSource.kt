/*
 * Abstraction for loading one page of consumption details for a line and market, with optional
 * usage-type and time filters, as a suspend call.
 */
package app.consumption

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails

interface ConsumptionSource {
    suspend fun fetchConsumption(
        lineNumber: String,
        market: String,
        usageType: String?,
        startTime: String?,
        endTime: String?,
        page: Int,
        size: Int,
    ): ApiResponse2<ConsumptionDetails>
}
