/*
 * Retrofit endpoints for terms and conditions, either general or for one contract id in the path.
 * Each returns the raw Response, so non-2xx statuses arrive as values rather than as thrown
 * exceptions.
 */
package ar.com.zalvafen.galnorix.api.service.terms

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.TermsConditions
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TermsApi {

    @GET("terms/v1")
    suspend fun getTermsConditionsByType(@Header("Authorization") token: String): Response<GalnorixResponse<TermsConditions>>

    @GET("terms/v1/{contractId}")
    suspend fun getTermsConditions(
        @Header("Authorization") token: String,
        @Path("contractId") contractId: String
    ): Response<GalnorixResponse<TermsConditions>>
}
