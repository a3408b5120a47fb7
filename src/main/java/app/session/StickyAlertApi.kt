/*
 * Retrofit endpoint that fetches the sticky alert for a service id and type; market is nullable,
 * and Retrofit leaves out a null query parameter.
 */
package app.session

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface StickyAlertApi {
    @GET("sticky-alert/v1/get")
    suspend fun fetchStickyAlert(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Query("market") market: String?
    ): Response<GalnorixResponse<StickyApiModel>>
}
