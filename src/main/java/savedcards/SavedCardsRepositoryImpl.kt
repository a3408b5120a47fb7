/*
 * Implements the saved-cards repository by passing each call's arguments, unchanged and in order,
 * to the injected SavedCardsApi and returning its ApiResponse2 as is, with no caching, threading
 * or error handling of its own.
 */
package savedcards

import app.api.response.ApiResponse2
import app.savedcards3.SavedCardsApi
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedCardAddedRequest
import ar.com.zalvafen.galnorix.api.model.SavedCardDeleteRequest

class SavedCardsRepositoryImpl(
        private val savedCardsService: SavedCardsApi
) : SavedCardsRepository {

    override suspend fun getSavedCards(
            customerId: String,
            serviceId: String
    ): ApiResponse2<List<SavedCard>> {
        return savedCardsService.getSavedCards(customerId, serviceId)
    }

    override suspend fun addSavedCard(
            customerId: String,
            serviceId: String,
            savedCardAddedRequest: SavedCardAddedRequest
    ): ApiResponse2<Any> {
        // Adding maps to the API's addedCard, and deleting below maps to deleteCards.
        return savedCardsService.addedCard(customerId, serviceId, savedCardAddedRequest)
    }

    /**
     * This parameter is named request in the interface, so callers using named arguments through
     * SavedCardsRepository must write request.
     */
    override suspend fun deleteSavedCard(
            customerId: String,
            serviceId: String,
            savedCardDeleteRequest: SavedCardDeleteRequest
    ): ApiResponse2<Any> {
        return savedCardsService.deleteCards(customerId, serviceId, savedCardDeleteRequest)
    }

}
