/*
 * Retrofit balance endpoints under balance/v4. The path balance/v4/{accountId} with a service_id
 * query is declared twice, so the same request can be decoded as BalanceApiModel or as
 * HomeBalanceApiModel. The caller picks the model by calling getBalance or getHomeBalance.
 */
package ar.com.zalvafen.galnorix.api.service.balance

import ar.com.zalvafen.galnorix.api.model.BalanceApiModel
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.HomeBalanceApiModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BalanceApi {

    @GET("balance/v4/{accountId}")
    suspend fun getBalance(
        @Path("accountId") accountId: String,
        @Query("service_id") serviceId: String
    ): Response<GalnorixResponse<BalanceApiModel>>

    /**
     * The details path takes no service_id and answers with BalanceAvailable.
     */
    @GET("balance/v4/{accountId}/details")
    suspend fun getBalanceDetail(@Path("accountId") accountId: String): Response<GalnorixResponse<BalanceAvailable>>

    /** The same call for a home or copper service answers its telephone, TV and internet. */
    @GET("balance/v4/{accountId}")
    suspend fun getHomeBalance(
        @Path("accountId") accountId: String,
        @Query("service_id") serviceId: String
    ): Response<GalnorixResponse<HomeBalanceApiModel>>
}
