/*
 * Declares the Retrofit endpoints for fixed-price pack offers and for the payments gateway. Each
 * suspend call returns the raw Retrofit Response wrapping a GalnorixResponse, so checking the
 * status and handling errors is left to the caller. A payment is created by postZenvaDorRequest
 * and then queried by purchase id with getPurchaseStatus.
 */
package api.packs

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import ar.com.zalvafen.galnorix.api.model.ZenvaDorRequestModel
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import ar.com.zalvafen.galnorix.api.model.ZenvaDorStatusResponse
import ar.com.zalvafen.galnorix.api.model.PacksFixedPrice
import ar.com.zalvafen.galnorix.api.model.RecaptchaRequestModel
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

/**
 * API Interface
 */
interface PacksFixedPriceEndpoints {
    /**
     * The lineNumber value is substituted into the path, and Retrofit URL-encodes path values by
     * default.
     */
    @GET("pack-offer/abono/v2/{lineNumber}/types")
    suspend fun fetchPackTypes(
        @Path("lineNumber") lineNumber: String
    ): Response<GalnorixResponse<PacksFixedPrice>>

    /**
     * This is the only pack-offer endpoint on v1. The RecaptchaRequestModel body carries the token
     * that activation needs.
     */
    @POST("pack-offer/abono/v1/{lineNumber}/activate/{pack_id}")
    suspend fun activatePack(
        @Path("lineNumber") lineNumber: String,
        @Path("pack_id") packId: String,
        @Body requestModel: RecaptchaRequestModel
    ): Response<GalnorixResponse<ResponseBuyPack>>

    @GET("pack-offer/abono/v2/{lineNumber}")
    suspend fun getPackFixedPriceDetails(
        @Path("lineNumber") lineNumber: String,
        @Query("type") type: String?,
        @Query("category") category: String
    ): Response<GalnorixResponse<PackFixedPriceDetails>>

    /**
     * The Boolean is sent as the text is_rtd=true or is_rtd=false.
     */
    @GET("pack-offer/abono/v2/{lineNumber}/packs/{pack_id}")
    suspend fun getFixedPricePackDetail(
        @Path("lineNumber") lineNumber: String,
        @Path("pack_id") packId: String,
        @Query("is_rtd") isRtd: Boolean
    ): Response<GalnorixResponse<FixedPricePackDetail>>

    @POST("payments-gateway/v1/purchase/{lineNumber}/{packId}")
    suspend fun postZenvaDorRequest(
        @Path("lineNumber") lineNumber: String,
        @Path("packId") packId: String,
        @Body request: ZenvaDorRequestModel
    ): Response<GalnorixResponse<ZenvaDorResponse>>

    @GET("payments-gateway/v1/purchase/status/{lineNumber}/{purchaseId}")
    suspend fun getPurchaseStatus(
        @Path("lineNumber") lineNumber: String,
        @Path("purchaseId") purchaseId: String
    ): Response<GalnorixResponse<ZenvaDorStatusResponse>>
}
