/*
 * Contract for reading, adding and deleting a customer's saved cards for one service, each call
 * keyed by customerId and serviceId and returning an ApiResponse2.
 */
package savedcards

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedCardAddedRequest
import ar.com.zalvafen.galnorix.api.model.SavedCardDeleteRequest

interface SavedCardsRepository {

    suspend fun getSavedCards(
            customerId: String,
            serviceId: String
    ): ApiResponse2<List<SavedCard>>

    /**
     * Add and delete return ApiResponse2<Any>, so callers get no specific body type.
     */
    suspend fun addSavedCard(customerId: String,
                             serviceId: String,
                             savedCardAddedRequest: SavedCardAddedRequest
    ): ApiResponse2<Any>

    suspend fun deleteSavedCard(customerId: String,
                                serviceId: String,
                                request: SavedCardDeleteRequest
    ): ApiResponse2<Any>

}
