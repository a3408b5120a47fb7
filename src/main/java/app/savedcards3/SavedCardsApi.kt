/*
 * Lists, adds and deletes saved cards for a service id and type. Results come back wrapped in
 * ApiResponse2, and add and delete carry an untyped Any payload.
 */
package app.savedcards3

import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedCardAddedRequest
import ar.com.zalvafen.galnorix.api.model.SavedCardDeleteRequest
import app.api.response.ApiResponse2

interface SavedCardsApi {

    suspend fun getSavedCards(serviceId: String, type: String): ApiResponse2<List<SavedCard>>

    suspend fun deleteCards(
        serviceId: String,
        type: String,
        deleteSavedCardRequest: SavedCardDeleteRequest
    ): ApiResponse2<Any>

    suspend fun addedCard(
        serviceId: String,
        type: String,
        addSavedCardRequest: SavedCardAddedRequest
    ): ApiResponse2<Any>
}
