/*
 * Suspending contract for fetching possibly-null highlighted offers by account and branch, wrapped
 * in ApiResponse2.
 */
package offers

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer

interface HighlightedOffersService {
    suspend fun getHighlightedOffers(accountId: String, branch: String): ApiResponse2<List<HighlightedOffer?>?>
}
