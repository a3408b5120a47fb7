/*
 * Declares the single Retrofit GET call for a line's fan status. It puts the service id into the
 * path and sends the headers the caller supplies.
 */
package ar.com.zalvafen.login.api.fanStatusService

import retrofit2.Response as C_2
import retrofit2.http.GET as f_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.Path as s_2
import ar.com.zalvafen.login.api.model.GalnorixResponse

interface FanStatusServiceApi {

    @f_2("line/v2/line/{line_number}/fan-status")
    suspend fun getFanStatus(
        @s_2("line_number") serviceId: String,
        @j_2  header: HashMap<String, String>
    ): C_2<GalnorixResponse<Any>>
}
