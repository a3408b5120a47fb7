package app.dallabex

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.DallaBexBenefitDetail
import ar.com.zalvafen.galnorix.api.model.DallaBexGetCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit HTTP interface for Club Personal endpoints.
 *
 * The service and benefit ids are passed as `@Path` parameters and
 * URL-encoded by Retrofit.
 */
interface DallaBexApi {

    // POST /club-benefits/v1/services/{serviceId}/rewards/{benefitId}
    @POST("club-benefits/v1/services/{service_id}/rewards/{benefit_id}")
    suspend fun generateDiscountCode(
        @Path(value = "service_id") serviceId: String,
        @Path(value = "benefit_id") benefitId: String,
    ): Response<GalnorixResponse<Any>>

    // GET /club-benefits/v1/services/{serviceId}/history/rewards/{benefitId}
    @GET("club-benefits/v1/services/{service_id}/history/rewards/{benefit_id}")
    suspend fun getBenefitHistory(
        @Path(value = "service_id") serviceId: String,
        @Path(value = "benefit_id") benefitId: String,
    ): Response<GalnorixResponse<DallaBexBenefitDetail>>

    // GET /club-benefits/v1/rewards/{benefitId}
    @GET("club-benefits/v1/rewards/{benefit_id}")
    suspend fun getBenefit(
        @Path(value = "benefit_id") benefitId: String,
    ): Response<GalnorixResponse<DallaBexGetCode>>
}
