/*
 * Fetches a subscription's home status through a Retrofit interface and turns it into an
 * ApiResult. HTTP responses go through toApiResult, and thrown exceptions go through handleError,
 * so callers get an ApiResult instead of an exception.
 */
package datasource

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.HomeStatusApiModel
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.toApiResult
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The status of a home subscription's services (internet, TV, phone) and its outage banner. */
interface ServiceStatusApi {
    /**
     * subscriptionId fills the {subscription_id} path segment.
     */
    @GET("home-status/v4/status/{subscription_id}")
    suspend fun getServiceStatus(@Path("subscription_id") subscriptionId: String): Response<GalnorixResponse<HomeStatusApiModel>>
}

class ServiceStatusDataSource : BaseService() {
    /**
     * lazy defers creating the Retrofit service until the first status request.
     */
    private val api by lazy { RetrofitFactory.createService(ServiceStatusApi::class.java) }

    suspend fun getServiceStatus(subscriptionId: String): ApiResult<HomeStatusApiModel> =
        withContext(Dispatchers.IO) {
            // Any exception thrown by the call, such as a network failure, becomes the ApiResult
            // from handleError instead of reaching the caller.
            try {
                api.getServiceStatus(subscriptionId).toApiResult()
            } catch (ex: Exception) {
                ex.handleError()
            }
        }
}
