/*
 * Fetches highlighted offers through an OfferApi that ServiceFactory builds on first use, running
 * the request on the IO dispatcher. A received HTTP response is converted with toResult. An
 * exception thrown by the request or the conversion goes to the inherited mapException, which
 * turns it into an ApiResponse2.
 */
package app.offer

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.toResult
import network.ServiceFactory

class OfferService : ApiErrorMapper(), OfferRepository {
    /**
     * Lazy, so ServiceFactory is first called by the first fetch, not when the service is
     * constructed.
     */
    private val api: OfferApi by lazy { createOfferApi() }

    override suspend fun fetchHighlightedOffers(market: String, linenumber: String): ApiResponse2<List<HighlightedOffer>> =
        withContext(Dispatchers.IO) {
            try {
                val response = api.getHighlightedOffers(market, linenumber)
                response.toResult()
            } catch (e: Exception) {
                mapException(e)
            }
        }

    companion object {
        private fun createOfferApi(): OfferApi = ServiceFactory.create(OfferApi::class.java)
    }
}
