/*
 * Serves recommended packs for a line and market. On the IO dispatcher it calls
 * RecommendedPacksApi2 through a lazily built Retrofit proxy and converts the response with
 * ResponseMapper. Any thrown Exception goes to the inherited mapException, so an ApiResponse2
 * comes back either way.
 */
package api.packs

import ar.com.zalvafen.galnorix.api.model.RecommendedPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.ResponseMapper
import network.ServiceFactory
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2

class PacksService : ApiErrorMapper(), RecommendedPacksApi {

    private val api: RecommendedPacksApi2 by lazy { createRecommendedApi() }

    companion object {

        private fun createRecommendedApi(): RecommendedPacksApi2 {
            return ServiceFactory.create(RecommendedPacksApi2::class.java)
        }
    }


    override suspend fun fetchRecommendedPacks(lineNumber: String, market: String): ApiResponse2<out List<RecommendedPack>> = withContext(Dispatchers.IO) {
        try {
            val response = api.getRecommendedPacks(lineNumber, market)
            ResponseMapper.toApiResponse(response)
        } catch (exception: Exception) {
            mapException(exception)
        }
    }
}
