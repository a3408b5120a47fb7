/*
 * Adapts OfferRepository to HighlightedOffersService by forwarding each request, passing accountId
 * as market and branch as linenumber.
 */
package offers

import app.offer.OfferRepository

class HighlightedOffersServiceAdapter(private val service: OfferRepository) : HighlightedOffersService {
    override suspend fun getHighlightedOffers(
        accountId: String,
        branch: String
    ) = service.fetchHighlightedOffers(
        market = accountId,
        linenumber = branch
    )
}
