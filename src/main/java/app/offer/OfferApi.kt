/*
 * Retrofit interface for the highlighted-offers endpoint, where market and line number fill the
 * two path segments. It returns the raw Response so that callers can read the HTTP status before
 * converting the body.
 */
package app.offer

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface OfferApi {
    @GET("highlighted-offers/v1/offers/{market}/{linenumber}")
    suspend fun getHighlightedOffers(
        @Path("market") market: String,
        @Path("linenumber") linenumber: String
    ): Response<GalnorixResponse<List<HighlightedOffer>>>
}
