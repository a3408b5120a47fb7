/*
 * Declares the Retrofit endpoints for a home service's summary and details. The two endpoints sit
 * under different version prefixes and wrap their payloads in a GalnorixResponse.
 */
package app.zalvoza

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface HomePlanApi {

    /**
     * The lineNumber argument fills the service_id path segment.
     */
    @GET("home-plan/v8/{service_id}/summary")
    suspend fun getHomeSummary(
        @Path("service_id") lineNumber: String
    ): Response<GalnorixResponse<ServicesSummary>>

    @GET("home-plan/v9/{service_id}/details")
    suspend fun getHomeDetails(
        @Path("service_id") lineNumber: String
    ): Response<GalnorixResponse<HomeProducts>>
}
