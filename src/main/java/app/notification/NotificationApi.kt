/*
 * Declares the Retrofit endpoints for a loyalty banner, a list of benefit notifications and a
 * single benefit banner. Each is a suspend call returning the raw Retrofit Response around a
 * GalnorixResponse, so the caller interprets the HTTP status and the body.
 */
package app.notification

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.BenefitBanner
import ar.com.zalvafen.galnorix.api.model.BenefitLoyaltyBannerResponse
import ar.com.zalvafen.galnorix.api.model.Notification
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {
    @GET("gifted-purchased/v1/banner/{service_id}")

    suspend fun getLoyaltyBanner(
        @Path("service_id") serviceId: String,
    ): Response<GalnorixResponse<BenefitLoyaltyBannerResponse>>

    /**
     * Retrofit puts serviceId into the path and appends all four non-null strings as query
     * parameters.
     */
    @GET("benefits-hub/v1/benefits/{serviceId}")

    suspend fun getNotificationsBenefits(
        @Path("serviceId") serviceId: String,
        @Query("country") country: String,
        @Query("serviceCountry") serviceCountry: String,
        @Query("sections") sections: String,
        @Query("serviceType") serviceType: String,
    ): Response<GalnorixResponse<List<Notification>>>

    /**
     * Only the banner id is sent as a query parameter; serviceId fills the path segment.
     */
    @GET("benefits-hub/v1/banners/{serviceId}")

    suspend fun getBenefitBanner(
        @Path("serviceId") serviceId: String,
        @Query("id") id: String,
    ): Response<GalnorixResponse<BenefitBanner>>
}
