/*
 * Implements the gateway on top of the Retrofit interface. Each method switches to the IO
 * dispatcher, builds the request and calls the endpoint, then converts the Response with toResult.
 * Any Exception thrown along the way becomes an error result through the inherited mapException,
 * so neither method lets an Exception escape to the caller.
 */
package quickaccess.service

import results.toResult
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessFavorite
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickFavoritesRequest
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

class QuickAccessService : ApiErrorMapper(), QuickAccessGateway {

    /**
     * Created lazily, so ServiceFactory is not called until one of the methods first runs.
     */
    private val api: QuickAccessApi by lazy { ServiceFactory.create(QuickAccessApi::class.java) }

    override suspend fun postQuickAccess(
        serviceId: String,
        sectionId: String,
        market: String,
        clientType: ServiceType,
        services: List<QuickAccessFavorite>
    ): ApiResponse2<Any> {
        // The try/catch sits inside withContext, so both the converted response and the mapped
        // error come back as the block's result.
        return withContext(Dispatchers.IO) {
            try {
                // clientType reaches the request only as its jsonProperty, which fills
                // productType.
                val response = api.postFavorites(
                    serviceId = serviceId,
                    request = QuickFavoritesRequest(
                        market = market,
                        sectionId = sectionId,
                        productType = clientType.jsonProperty,
                        favorites = services
                    )
                )
                response.toResult()
            } catch (e: Exception) {
                mapException(e)
            }
        }
    }

    override suspend fun fetchQuickAccess(
        serviceId: String,
        sectionId: String,
        market: String,
        country: String,
        targetMarket: String,
        status: String
    ): ApiResponse2<List<QuickAccessApiModel>> {
        return withContext(Dispatchers.IO) {
            try {
                // targetMarket fills productType and status fills customerType, while the other
                // arguments go to parameters of the same name.
                val response = api.getQuickAccess(
                    serviceId = serviceId,
                    sectionId = sectionId,
                    market = market,
                    country = country,
                    productType = targetMarket,
                    customerType = status
                )
                response.toResult()
            } catch (e: Exception) {
                mapException(e)
            }
        }
    }
}
