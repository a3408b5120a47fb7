package app.consumption2

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2

import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import network.ServiceFactory

/**
 * Consumptions service
 */
class ConsumptionsService : ApiErrorMapper(), ConsumptionsRepository {
    //region Api
    private val api: ConsumptionApi by lazy { ServiceFactory.create(ConsumptionApi::class.java) }
    //endregion

    override suspend fun getConsumptionDetail( lineNumber: String, market: String, usageType: String?, startTime: String?, endTime: String?, page: Int, size: Int
            ): ApiResponse2<ConsumptionDetails> = withContext(Dispatchers.IO) {
        // Any exception from the call or from parsing is turned into a response through mapException,
        // so callers never see a throw.
        try {
            // Runs on Dispatchers.IO; the api proxy is created lazily on first use.
            api.getConsumptionDetail(
                lineNumber,
                market,
                usageType,
                startTime,
                endTime,
                page,
                size
            ).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }
}
