/*
 * Implements SavedCardsApi on top of the Retrofit interface. Each call runs on Dispatchers.IO and
 * converts the Retrofit Response with toApiResponse. Any exception thrown by the call is turned
 * into an error ApiResponse2 by the inherited mapException, so these methods report failures
 * through their return value.
 */
package app.savedcards3

import app.api.mapper.toApiResponse as toApiResponse2
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedCardAddedRequest
import ar.com.zalvafen.galnorix.api.model.SavedCardDeleteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

class SavedCardsService : ApiErrorMapper(), SavedCardsApi {
    /**
     * The Retrofit proxy is built on first use and then reused by every call on this instance;
     * Kotlin's default lazy synchronizes that first build.
     */
    private val api by lazy { createApi() }

    override suspend fun getSavedCards(
        serviceId: String, type: String
    ): ApiResponse2<List<SavedCard>> = withContext(Dispatchers.IO) {
        try {
            api.getSavedCards(
                serviceId,
                type
            ).toApiResponse2()
        } catch (ex: Exception) {
            // Network and parsing exceptions end up here and become an ApiResponse2 error, so
            // callers do not need a try block of their own.
            mapException(ex)
        }
    }

    override suspend fun deleteCards(
        serviceId: String,
        type: String,
        deleteSavedCardRequest: SavedCardDeleteRequest
    ): ApiResponse2<Any> = withContext(Dispatchers.IO) {
        try {
            api.deleteCard(
                serviceId,
                type,
                deleteSavedCardRequest
            ).toApiResponse2()
        } catch (ex: Exception) {
            mapException(ex)
        }
    }

    override suspend fun addedCard(
        serviceId: String,
        type: String,
        addSavedCardRequest: SavedCardAddedRequest
    ): ApiResponse2<Any> = withContext(Dispatchers.IO) {
        try {
            api.addCard(
                serviceId,
                type,
                addSavedCardRequest
            ).toApiResponse2()
        } catch (ex: Exception) {
            mapException(ex)
        }
    }

    private fun createApi(): SavedCardsRetrofitApi {
        return ServiceFactory.createService(SavedCardsRetrofitApi::class.java)
    }
}
