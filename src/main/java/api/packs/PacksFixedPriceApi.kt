package api.packs

import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import ar.com.zalvafen.galnorix.api.model.ZenvaDorRequestModel
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import ar.com.zalvafen.galnorix.api.model.ZenvaDorStatusResponse
import ar.com.zalvafen.galnorix.api.model.PacksFixedPrice
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

import app.api.response.ApiResponse2

/**
 * Público async, devuelve [ApiResponse2].
 * Mapea las operaciones de packs de abono a funciones suspend.
 */
interface PacksFixedPriceApi {

    /* ----------------------------- Core abono ----------------------------- */

    suspend fun fetchPacksFixedPrice(
        lineNumber: String
    ): ApiResponse2<PacksFixedPrice>

    /**
     * Passing a null type means no type filter; the service lowercases any non-null type before
     * sending it.
     */
    suspend fun getPackDetails(
        lineNumber: String,
        type: String?,
        category: String
    ): ApiResponse2<PackFixedPriceDetails>

    /**
     * The service attaches a reCAPTCHA token built from the current session, so callers pass only
     * the line and the pack.
     */
    suspend fun buyPack(
        lineNumber: String,
        packId: String
    ): ApiResponse2<ResponseBuyPack>

    /**
     * The isRtd flag is forwarded unchanged as the is_rtd query parameter.
     */
    suspend fun getPackDetail(
        lineNumber: String,
        packId: String,
        isRtd: Boolean
    ): ApiResponse2<FixedPricePackDetail>

    /**
     * Starts a payment for the pack; the returned purchase is then polled with
     * getZenvaDorStatus.
     */
    suspend fun postZenvaDor(
        lineNumber: String,
        packId: String,
        model: ZenvaDorRequestModel
    ): ApiResponse2<ZenvaDorResponse>

    /**
     * The purchaseId must come from a postZenvaDor response for the same line.
     */
    suspend fun getZenvaDorStatus(
        lineNumber: String,
        purchaseId: String
    ): ApiResponse2<ZenvaDorStatusResponse>

}
