/*
 * Single Retrofit call that reads roaming data for a contract, sending the caller's token in the
 * Authorization header and contractId in the path.
 */
package ar.com.zalvafen.galnorix.api.service.roaming

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.Roaming
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface RoamingApi {

    @GET("roaming/v1/{contractId}")
    suspend fun getRoaming(
        @Header("Authorization") token: String,
        @Path("contractId") contractId: String
    ): Response<GalnorixResponse<Roaming>>
}
