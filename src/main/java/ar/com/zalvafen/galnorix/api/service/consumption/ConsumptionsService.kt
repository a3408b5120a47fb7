/*
 * Exposes consumption endpoints of a lazily built Retrofit client as suspend functions returning
 * ApiResult. Both methods run on Dispatchers.IO and pass their arguments straight to the matching
 * ConsumptionsApi call. They convert the response with toApiResult and hand any Exception to
 * BaseService's handleError.
 */
package ar.com.zalvafen.galnorix.api.service.consumption

import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.consumption.ConsumptionsApi
import ar.com.zalvafen.galnorix.api.service.consumption.ConsumptionsRepository
import ar.com.zalvafen.galnorix.api.service.toApiResult
import ar.com.zalvafen.galnorix.api.model.ConsumptionApiModel
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsumptionsService : BaseService(), ConsumptionsRepository {
    /**
     * Created on first access and shared by both methods. The default lazy mode makes concurrent
     * first calls build a single instance.
     */
    private val consumptionsApi: ConsumptionsApi by lazy {
        RetrofitFactory.create(
            ConsumptionsApi::class.java
        )
    }

    /**
     * page and size are forwarded unchanged with no range check here, so zero or negative values
     * reach the API as given.
     */
    override suspend fun getConsumptionDetail(
        accountId: String,
        number: String,
        billCycle: String,
        dateFrom: String,
        dateTo: String,
        page: Int,
        size: Int
    ): ApiResult<ConsumptionDetails> = withContext(Dispatchers.IO) {
        try {
            val request: ConsumptionsApi = consumptionsApi
            val result = request.getConsumptionDetail(
                accountId,
                number,
                billCycle,
                dateFrom,
                dateTo,
                page,
                size
            )
            result.toApiResult()
        } catch (e: Exception) {
            // Covers failures from the request and from toApiResult, and returns handleError's
            // result instead of throwing.
            handleError(e)
        }
    }

    override suspend fun getConsumption(
        accountId: String,
        number: String
    ): ApiResult<ConsumptionApiModel> = withContext(Dispatchers.IO) {
        try {
            val request: ConsumptionsApi = consumptionsApi
            val result = request.getConsumption(
                accountId,
                number
            )
            result.toApiResult()
        } catch (e: Exception) {
            handleError(e)
        }
    }

}
