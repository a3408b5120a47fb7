/*
 * Retrofit recharge endpoints for one line. They list and take SOS recharges, quote taxes for a
 * recharge request, post the card-paid recharge itself, read card options and saved cards, and
 * fetch the history. In every call the parameter id fills the lineNumber path segment.
 */
package ar.com.zalvafen.galnorix.api.service.recharge

import ar.com.zalvafen.galnorix.api.model.CardRecharge
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RechargeApi {

    /**
     * The leading slash makes this path resolve from the host root, dropping any path in the
     * Retrofit base URL; the relative paths around it keep that path.
     */
    @GET("/loans-sos/v1/recharges/{lineNumber}")
    suspend fun fetchAvailableSOSRecharges(@Path("lineNumber") id: String): Response<GalnorixResponse<SOSRecharge>>

    /**
     * This SOS POST sits under galnorix-recharge/v2, has no body, and picks the recharge by
     * putting the parameter code into idRecharge.
     */
    @POST("galnorix-recharge/v2/payments/recharge/{lineNumber}/sos/{idRecharge}")
    suspend fun postSOSRecharge(
        @Path("lineNumber") id: String,
        @Path("idRecharge") code: String
    ): Response<GalnorixResponse<RechargeSOSResponse>>

    /**
     * The tax quote is a POST because it sends the full RechargeRequest as its body.
     */
    @POST("recharge/v1/{lineNumber}/tax")
    suspend fun fetchTaxesForRecharge(
        @Path("lineNumber") id: String,
        @Body request: RechargeRequest
    ): Response<GalnorixResponse<RechargeTaxResponse>>

    @POST("recharge/v4/{lineNumber}")
    suspend fun postRecharge(
        @Path("lineNumber") id: String,
        @Body data: RechargeCardData
    ): Response<GalnorixResponse<RechargeResponse>>

    /**
     * fetchRechargeCardOptions and fetchRechargeHistory both send the parameter called code as the
     * market query value.
     */
    @GET("recharge/v1/{lineNumber}/card")
    suspend fun fetchRechargeCardOptions(
        @Path("lineNumber") id: String,
        @Query("market") code: String
    ): Response<GalnorixResponse<CardRecharge>>

    @GET("recharge/v1/{lineNumber}/cards")
    suspend fun fetchAvailableCards(@Path("lineNumber") id: String): Response<GalnorixResponse<List<PaymentMethodDebit>>>

    @GET("recharge/v1/{lineNumber}/history")
    suspend fun fetchRechargeHistory(
        @Path("lineNumber") id: String,
        @Query("market") code: String
    ): Response<GalnorixResponse<RechargeHistory>>
}
