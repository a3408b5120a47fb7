/*
 * Declares the single Retrofit GET for recommended packs, with the line number as a path segment
 * and market as a query parameter, returning the raw Response.
 */
package api.packs

import retrofit2.Response as C_2
import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.RecommendedPack

interface RecommendedPacksApi2 {
    @f_2("packs/v1/packs/{lineNumber}")
    suspend fun getRecommendedPacks(
        @s_2("lineNumber") lineNumber: String,
        @t_2("market") market: String
    ): C_2<GalnorixResponse<List<RecommendedPack>>>
}
