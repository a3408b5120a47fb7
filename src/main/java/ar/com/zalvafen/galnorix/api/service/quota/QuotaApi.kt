/*
 * Retrofit quota reset endpoints for one line. A GET lists the available resets, and a POST
 * applies one, chosen by code in the path, with no request body.
 */
package ar.com.zalvafen.galnorix.api.service.quota

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import ar.com.zalvafen.galnorix.api.model.QuotaResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface QuotaApi {

    /**
     * In both calls the parameter id fills the lineNumber segment.
     */
    @POST("quota/v1/{lineNumber}/reset/{code}")
    suspend fun postResetQuota(
        @Path("lineNumber") id: String,
        @Path("code") code: String
    ): Response<GalnorixResponse<QuotaResponse>>

    @GET("quota/v1/{lineNumber}/reset")
    suspend fun fetchQuotaReset(@Path("lineNumber") id: String): Response<GalnorixResponse<List<QuotaReset>>>
}
