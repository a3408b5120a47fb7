/*
 * Retrofit consumption endpoints addressed by account and line number. There is a summary call,
 * and a detail call filtered by bill cycle and date range and paged through the page and size
 * query values.
 */
package ar.com.zalvafen.galnorix.api.service.consumption

import ar.com.zalvafen.galnorix.api.model.ConsumptionApiModel
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ConsumptionsApi {

    /**
     * page and size are sent as plain integers, with no bounds applied before the request.
     */
    @GET("consumptions/v1/{accountId}/{lineNumber}/details")
    suspend fun getConsumptionDetail(
        @Path("accountId") accountId: String,
        @Path("lineNumber") number: String,
        @Query("billCycle") billCycle: String,
        @Query("dateFrom") dateFrom: String,
        @Query("dateTo") dateTo: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<GalnorixResponse<ConsumptionDetails>>

    @GET("consumptions/v1/{accountId}/{lineNumber}")
    suspend fun getConsumption(
        @Path("accountId") accountId: String,
        @Path("lineNumber") number: String
    ): Response<GalnorixResponse<ConsumptionApiModel>>
}
