/*
 * Fetches a subscription's benefit lines through a Retrofit interface created on first use. The
 * call runs on the IO dispatcher, and both the response and any thrown exception are turned into
 * an ApiResult.
 */
package remote

import ar.com.zalvafen.galnorix.api.model.ContinuityOfServiceLines
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.toApiResult
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The mobile lines that can carry a home subscription's continuity-of-service benefit (WiFi backup). */
interface LineApi {
    @GET("home-status/v4/status/{subscription_id}/lines")
    suspend fun getBenefitLines(@Path("subscription_id") subscriptionId: String): Response<GalnorixResponse<ContinuityOfServiceLines>>
}

class LineRemote : BaseService() {
    /**
     * Created on the first call, not when LineRemote is built.
     */
    private val api by lazy { RetrofitFactory.createService(LineApi::class.java) }

    suspend fun getBenefitLines(subscriptionId: String): ApiResult<ContinuityOfServiceLines> =
        withContext(Dispatchers.IO) {
            try {
                api.getBenefitLines(subscriptionId).toApiResult()
            } catch (ex: Exception) {
                // Exceptions, including network failures, become an ApiResult through handleError
                // instead of reaching the caller.
                ex.handleError()
            }
        }
}
