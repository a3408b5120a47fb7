/*
 * Retrofit endpoints that fetch a banner by id from two content sources, returning raw responses
 * so callers can inspect status and body.
 */
package banner

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import ar.com.zalvafen.galnorix.api.model.AemResponse
import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import ar.com.zalvafen.galnorix.api.model.BannerResponse

interface BannerApi {
    @GET("mobile-app-flow/get-banner-by-id;id={banner_id}")
    suspend fun getPersonalFlowBanner(@Path("banner_id") bannerId: String): Response<AemResponse<BannerAEMResponse>>

    /**
     * The leading slash makes Retrofit resolve this from the host root, dropping any base URL
     * path.
     */
    @GET("/graphql/execute.json/cms-help-support/get-banner-by-id;id={banner_id}")
    suspend fun getCmsBanner(@Path("banner_id") bannerId: String): Response<AemResponse<BannerResponse>>
}
