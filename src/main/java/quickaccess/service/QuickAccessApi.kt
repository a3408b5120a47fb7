/*
 * Retrofit declarations for one quick-access path: a POST that stores favorites and a GET that
 * lists quick-access entries. Both are addressed by serviceId and return the raw Retrofit
 * Response, so callers can check the HTTP status before unwrapping the body.
 */
package quickaccess.service

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickFavoritesRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface QuickAccessApi {
    @POST("quick-access/v2/{serviceId}")
    suspend fun postFavorites(
        @Path("serviceId") serviceId: String,
        @Body request: QuickFavoritesRequest
    ): Response<GalnorixResponse<Any>>

    /**
     * All five query parameters are non-null Strings, so each one is always added to the request
     * URL.
     */
    @GET("quick-access/v2/{serviceId}")
    suspend fun getQuickAccess(
        @Path("serviceId") serviceId: String,
        @Query("sectionId") sectionId: String,
        @Query("market") market: String,
        @Query("country") country: String,
        @Query("productType") productType: String,
        @Query("customerType") customerType: String,
    ): Response<GalnorixResponse<List<QuickAccessApiModel>>>
}
