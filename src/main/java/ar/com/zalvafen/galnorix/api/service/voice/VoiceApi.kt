/*
 * Retrofit endpoint for a contract's voice notifications. The token goes verbatim into the
 * Authorization header, the contract number fills the path and operation becomes a query
 * parameter.
 */
package ar.com.zalvafen.galnorix.api.service.voice

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.VoiceNotifications
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface VoiceApi {

    @GET("voice/v1/{contractNumber}/notifications")
    suspend fun getVoiceNotifications(
        @Header("Authorization") token: String,
        @Path("contractNumber") contractNumber: String,
        @Query("operation") operation: String
    ): Response<GalnorixResponse<VoiceNotifications>>
}
