/*
 * Declares the Retrofit calls for the payment/v1/methods endpoints. Every call sends service_id
 * and type as query parameters. Responses stay wrapped in Response and GalnorixResponse for the
 * service layer to unwrap.
 */
package app.savedcards3

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedCardAddedRequest
import ar.com.zalvafen.galnorix.api.model.SavedCardDeleteRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface SavedCardsRetrofitApi {

    @GET("payment/v1/methods")
    suspend fun getSavedCards(
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): Response<GalnorixResponse<List<SavedCard>>>

    /**
     * Add and delete use the same path and differ only in their HTTP method.
     */
    @POST("payment/v1/methods/card")
    suspend fun addCard(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: SavedCardAddedRequest,
    ): Response<GalnorixResponse<Any>>

    @HTTP(method = "DELETE", path = "payment/v1/methods/card", hasBody = true)
    suspend fun deleteCard(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: SavedCardDeleteRequest,
    ): Response<GalnorixResponse<Any>>
}
