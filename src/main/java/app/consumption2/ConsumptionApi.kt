/*
 * Declares the Retrofit endpoint for one page of consumption details, returning the raw Response
 * so that both the status and the error body stay readable.
 */
package app.consumption2

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails

interface ConsumptionApi {
    /**
     * lineNumber fills the path. Retrofit drops query parameters passed as null, while market,
     * page and size are always sent.
     */
    @GET("consumptions/v2/{lineNumber}/details")
    suspend fun getConsumptionDetail(
        @Path("lineNumber") lineNumber: String,
        @Query("market") market: String,
        @Query("usageType") usageType: String?,
        @Query("startTime") startTime: String?,
        @Query("endTime") endTime: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<GalnorixResponse<ConsumptionDetails>>
}
