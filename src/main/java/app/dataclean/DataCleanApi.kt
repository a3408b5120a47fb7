/*
 * Retrofit interface with one GET call that fetches the user context, wrapped in a
 * GalnorixResponse.
 */
package app.dataclean

import retrofit2.Response as C_2
import retrofit2.http.GET as f_2
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse

interface DataCleanApi {

    @f_2("galnorix-data-clean/v1/data/user-context")
    suspend fun fetchUserContext(): C_2<GalnorixResponse<Any>>
}
