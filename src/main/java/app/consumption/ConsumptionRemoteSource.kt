/*
 * Implements ConsumptionSource by forwarding each fetch to
 * ConsumptionsRepository.getConsumptionDetail and returning its ApiResponse2 as it comes back,
 * with no caching, mapping or error handling added.
 */
package app.consumption

import app.api.response.ApiResponse2
import app.consumption2.ConsumptionsRepository
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails

class ConsumptionRemoteSource(
    private val service: ConsumptionsRepository,
) : ConsumptionSource {
    /**
     * Every argument passes through by name unchanged, so null usage type or time bounds reach the
     * repository as null, and page and size are not checked here.
     */
    override suspend fun fetchConsumption(
        lineNumber: String,
        market: String,
        usageType: String?,
        startTime: String?,
        endTime: String?,
        page: Int,
        size: Int,
    ): ApiResponse2<ConsumptionDetails> = service.getConsumptionDetail(
        lineNumber = lineNumber,
        market = market,
        usageType = usageType,
        startTime = startTime,
        endTime = endTime,
        page = page,
        size = size,
    )
}
