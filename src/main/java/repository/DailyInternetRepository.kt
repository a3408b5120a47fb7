/*
 * Each public method builds its Retrofit call, converts the answer with toResult, and hands it to
 * call. call runs it on the IO dispatcher and turns any thrown exception into an ApiResponse2
 * through the inherited mapException, so failures come back as values.
 */
package repository

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.ActivateDailyInternetRequest
import ar.com.zalvafen.galnorix.api.model.DailyInternetResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import results.toResult

/** Reads a line's daily internet offer and activates or cancels it; failures come back as error responses. */
class DailyInternetRepository(apiClient: ApiClient) : ApiErrorMapper() {
    /**
     * Created from apiClient on first use, so constructing the repository makes no API object.
     */
    private val api by lazy { apiClient.create(DailyInternetApi::class.java) }

    suspend fun getDetail(lineId: String): ApiResponse2<DailyInternetResponseModel> = call { api.getDetail(lineId).toResult() }

    /**
     * The product id is wrapped in ActivateDailyInternetRequest, the same body that cancel sends.
     */
    suspend fun activate(lineId: String, product: String): ApiResponse2<Any> =
        call { api.activate(lineId, ActivateDailyInternetRequest(product)).toResult() }

    suspend fun cancel(dni: String, product: String): ApiResponse2<Any> =
        call { api.cancel(dni, ActivateDailyInternetRequest(product)).toResult() }

    private suspend fun <T> call(block: suspend () -> ApiResponse2<T>): ApiResponse2<T> = withContext(Dispatchers.IO) {
        try {
            block()
        } catch (e: Exception) {
            mapException(e)
        }
    }
}
