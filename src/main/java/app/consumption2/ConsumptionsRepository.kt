package app.consumption2

import app.api.response.ApiResponse2

import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails

/**
 * Contract for fetching one page of consumption details as an ApiResponse2 instead of a raw
 * Retrofit Response.
 */
interface ConsumptionsRepository {
    suspend fun getConsumptionDetail(
        lineNumber: String,
        market: String,
        usageType: String?,
        startTime: String?,
        endTime: String?,
        page: Int,
        size: Int
    ): ApiResponse2<ConsumptionDetails>
}
