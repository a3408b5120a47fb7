/*
 * Declares the Retrofit endpoints for a landline service's summary and details.
 * CopperPlanServiceImpl calls both of them. The summary shares the ServicesSummary type with the
 * home endpoints.
 */
package app.zalvoza

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.CopperProducts
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** RETROFIT API INTERFACE **/
interface LandlinePlanApi{

    @GET("landline-plan/v3/landline-plan/{service_id}/summary")
    suspend fun getLandlineSummary(
        @Path("service_id") lineNumber: String
    ): Response<GalnorixResponse<ServicesSummary>>

    /**
     * The details reply is typed as CopperProducts, so the landline details come back in the
     * copper model.
     */
    @GET("landline-plan/v3/landline-plan/{service_id}/details")
    suspend fun getLandlineDetails(
        @Path("service_id") lineNumber: String
    ): Response<GalnorixResponse<CopperProducts>>



}
