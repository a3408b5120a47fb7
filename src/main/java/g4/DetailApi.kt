package g4

import app.api.mapper.toApiResponse
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.zalvoza.HomePlanApi
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

/**
 * The products of a home service by family (internet, TV, telephone), from the home plan's
 * details call.
 */
class DetailApi {
    private val api: HomePlanApi by lazy { ServiceFactory.create(HomePlanApi::class.java) }

    /** A failed call comes back as a network error with the exception's message. */
    suspend fun getDetail(serviceId: String): ApiResponse2<HomeProducts> = withContext(Dispatchers.IO) {
        try {
            api.getHomeDetails(serviceId).toApiResponse()
        } catch (e: Exception) {
            NetworkErrorResponse(errorMessage = e.message)
        }
    }
}
