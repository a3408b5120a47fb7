/*
 * Declares the Retrofit endpoints for line recharges, tax quotes, payment preferences, saved cards
 * and SOS loan recharges. Each suspend call returns a retrofit2 Response wrapping a
 * GalnorixResponse envelope, so callers can check the HTTP status before unwrapping the payload.
 * Most endpoints take the line number as a path segment. Market and type go as query parameters,
 * except for SOS options, where market is a second path segment.
 */
package app.recharge5

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayRequest
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayResponse
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import ar.com.zalvafen.galnorix.api.model.RechargeOptionData
import ar.com.zalvafen.galnorix.api.model.RechargePreferenceRequest
import ar.com.zalvafen.galnorix.api.model.RechargePreferenceResponse
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SosAdmitted
import ar.com.zalvafen.galnorix.api.model.SosOptionData
import ar.com.zalvafen.galnorix.api.model.SosPack
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * API para recargas, SOS y Mercado Pago.
 *
 * Consolida endpoints de recarga (recharge),
 * SOS (loans-sos), y Mercado Pago (mercadopago, payment).
 */
interface RechargeSosApi {

    // ═══════════════════════════════════════════════════════════════════════
    // RECHARGE ENDPOINTS
    // ═══════════════════════════════════════════════════════════════════════

    // ── GET ──

    @GET("recharge/v2/{lineNumber}/methods")
    suspend fun getRechargeOptions(
        @Path("lineNumber") lineNumber: String,
        @Query("market") market: String
    ): Response<GalnorixResponse<RechargeOptionData>>

    /**
     * The trailing slash stays in the request URL, and recharge_id is sent as a query parameter
     * alongside market.
     */
    @GET("recharge/v2/{lineNumber}/detail/")
    suspend fun getRtdRechargeOption(
        @Path("lineNumber") lineNumber: String,
        @Query("market") market: String,
        @Query("recharge_id") rechargeId: String
    ): Response<GalnorixResponse<RtdRechargeOption>>

    @GET("recharge/v3/{line_number}")
    suspend fun getCardRechargeData(
        @Path("line_number") lineNumber: String,
        @Query("market") market: String,
        @Query("type") type: String?
    ): Response<GalnorixResponse<CardRechargeData>>

    /**
     * History uses the v1 route while options use v2, and only market is sent as a query.
     */
    @GET("recharge/v1/{lineNumber}/history")
    suspend fun getRechargeHistory(
        @Path("lineNumber") lineNumber: String,
        @Query("market") market: String
    ): Response<GalnorixResponse<RechargeHistory>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root. Any path segment in
     * the base URL is dropped, unlike the relative routes around it.
     */
    @GET("/recharge/v4/{lineNumber}/ppay")
    suspend fun getPpayRedirection(
        @Path("lineNumber") lineNumber: String,
        @Query("id_recharge") idRecharge: String
    ): Response<GalnorixResponse<PpayRedirectionResponse>>

    // ── POST – Mercado Pago / Recharge ──

    @POST("recharge/v4/{lineNumber}")
    suspend fun postRecharge(
        @Path("lineNumber") lineNumber: String,
        @Body cardData: RechargeCardData
    ): Response<GalnorixResponse<RechargeResponse>>

    /**
     * Posts an auto-pay request body to a sub-path of the same v4 line route that postRecharge
     * uses.
     */
    @POST("recharge/v4/{lineNumber}/after-successful")
    suspend fun postAutoPayAfterSuccess(
        @Path("lineNumber") lineNumber: String,
        @Body data: RechargeAutoPayRequest
    ): Response<GalnorixResponse<RechargeAutoPayResponse>>

    @POST("recharge/v1/{lineNumber}/tax")
    suspend fun postRechargeTax(
        @Path("lineNumber") lineNumber: String,
        @Body rechargeRequest: RechargeRequest
    ): Response<GalnorixResponse<RechargeTaxResponse>>

    /**
     * One of only two recharge calls not scoped to a line number, with the whole request carried
     * in the body. RechargePreferencesMpService calls it.
     */
    @POST("mercadopago/v1/preferences")
    suspend fun postRechargePreference(
        @Body body: RechargePreferenceRequest
    ): Response<GalnorixResponse<RechargePreferenceResponse>>

    /**
     * The envelope carries a list of cards filtered by service_id and type, rather than a single
     * object.
     */
    @GET("payment/v1/methods")
    suspend fun getSavedCards(
        @Query("service_id") serviceId: String,
        @Query("type") paymentType: String
    ): Response<GalnorixResponse<List<SavedCard>>>

    // ═══════════════════════════════════════════════════════════════════════
    // SOS ENDPOINTS
    // ═══════════════════════════════════════════════════════════════════════

    // ── GET ──

    @GET("loans-sos/v1/options/{lineNumber}/{market}")
    suspend fun getSosOptions(
        @Path("lineNumber") lineNumber: String,
        @Path("market") market: String
    ): Response<GalnorixResponse<List<SosOptionData>>>

    /**
     * Returns every pack for the line, while getSosPack below adds packId as a further path
     * segment to fetch one pack.
     */
    @GET("loans-sos/v1/packs/{lineNumber}")
    suspend fun getSosPacks(
        @Path("lineNumber") lineNumber: String
    ): Response<GalnorixResponse<List<SosPack>>>

    @GET("loans-sos/v1/packs/{lineNumber}/{packId}")
    suspend fun getSosPack(
        @Path("lineNumber") lineNumber: String,
        @Path("packId") packId: String
    ): Response<GalnorixResponse<SosPack>>

    /**
     * Leading slash again: this call and the detail call below resolve from the host root, like
     * getPpayRedirection.
     */
    @GET("/loans-sos/v1/recharges/{lineNumber}")
    suspend fun getSosRecharge(
        @Path("lineNumber") lineNumber: String
    ): Response<GalnorixResponse<SOSRecharge>>

    /**
     * sosId follows the line number as a second path segment, narrowing the result to one
     * RechargeDetail.
     */
    @GET("/loans-sos/v1/recharges/{lineNumber}/{sosId}")
    suspend fun getSosRechargeDetail(
        @Path("lineNumber") lineNumber: String,
        @Path("sosId") sosId: String
    ): Response<GalnorixResponse<RechargeDetail>>

    /**
     * Only the line number is sent; the reply is an SosAdmitted payload.
     */
    @GET("loans-sos/v1/is-admitted/{lineNumber}")
    suspend fun getSosAdmitted(
        @Path("lineNumber") lineNumber: String
    ): Response<GalnorixResponse<SosAdmitted>>

    // ── POST ──

    @POST("galnorix-recharge/v2/payments/recharge/{lineNumber}/sos/{idRecharge}")
    suspend fun postSosRecharge(
        @Path("lineNumber") lineNumber: String,
        @Path("idRecharge") idRecharge: String
    ): Response<GalnorixResponse<RechargeSOSResponse>>
}
