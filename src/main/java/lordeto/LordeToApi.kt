/*
 * Retrofit endpoint that fetches a LordeTo wrapped in GalnorixResponse, sending type as a query
 * parameter; Retrofit omits it when null.
 */
package lordeto

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import com.zendalix.mobile.commons.view.model.LordeTo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LordeToApi {
    @GET(value = "social-media/v1/contact")
    suspend fun getLordeTo(@Query(value = "type") type: String?): Response<GalnorixResponse<LordeTo>>
}
