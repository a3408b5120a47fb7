/*
 * Suspending contract for loading the highlighted offers of a market and line, with failures
 * carried inside ApiResponse2.
 */
package app.offer

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer

interface OfferRepository {
    suspend fun fetchHighlightedOffers(
        market: String,
        linenumber: String
    ): ApiResponse2<List<HighlightedOffer>>
}
