/*
 * Implements PacksFixedPriceApi by handing each call to the Retrofit endpoints on Dispatchers.IO.
 * Each Response is turned into an ApiResponse2 by toResult, which is imported as map. Any
 * Exception thrown inside the try becomes an ApiResponse2 through the inherited mapException, so
 * callers get a result value back instead of the exception. buyPack is the only method that builds
 * its own request body, a reCAPTCHA model tied to the session.
 */
package api.packs

import network.ServiceFactory

import results.toResult as map

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2

import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import ar.com.zalvafen.galnorix.api.model.ZenvaDorRequestModel
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import ar.com.zalvafen.galnorix.api.model.ZenvaDorStatusResponse
import ar.com.zalvafen.galnorix.api.model.PacksFixedPrice
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.model.toRecaptchaRequestModel
import ar.com.zalvafen.login.recaptcha.GalnorixRecaptchaActions
import ar.com.zalvafen.login.recaptcha.RecaptchaService

import com.zendalix.mobile.commons.CommonsApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementación de [PacksFixedPriceApi] sobre [PacksFixedPriceEndpoints].
 * Los errores se convierten con [ApiErrorMapper].
 */
class PacksFixedPriceService :
    ApiErrorMapper(),
    PacksFixedPriceApi {

    /**
     * The proxy is created on first use through ServiceFactory. The default lazy mode is
     * synchronized, so concurrent first calls share one instance.
     */
    private val api: PacksFixedPriceEndpoints by lazy { ServiceFactory.create(PacksFixedPriceEndpoints::class.java) }

    override suspend fun fetchPacksFixedPrice(lineNumber: String): ApiResponse2<PacksFixedPrice> = withContext(Dispatchers.IO) {
        // this@PacksFixedPriceService picks the mapper inherited from ApiErrorMapper from inside
        // the withContext lambda.
        try { api.fetchPackTypes(lineNumber).map() } catch (e: Exception) { this@PacksFixedPriceService.mapException(e) }
    }

    override suspend fun getPackDetails(
        lineNumber: String,
        type: String?,
        category: String
    ): ApiResponse2<PackFixedPriceDetails> = withContext(Dispatchers.IO) {
        // lowercase() uses the invariant locale, so "PREMIUM" is sent as "premium". A null type
        // stays null, and the query parameter is then omitted.
        try { api.getPackFixedPriceDetails(lineNumber, type?.lowercase(), category).map() } catch (e: Exception) { this@PacksFixedPriceService.mapException(e) }
    }

    override suspend fun buyPack(lineNumber: String, packId: String): ApiResponse2<ResponseBuyPack> = withContext(Dispatchers.IO) {
        // The token lookup runs inside the try, so a failure there is mapped the same way as an
        // HTTP failure. The market may be null when there is no session, and it is passed on as
        // null in that case.
        try {
            // La activación requiere un token de reCAPTCHA ligado a la sesión actual.
            api.activatePack(
                lineNumber, packId,
                RecaptchaService.getRecaptchaRequestModel(
                    GalnorixRecaptchaActions.EXTRAS,
                    packId,
                    lineNumber,
                    thirdData = CommonsApplication.sessionModule.sessionManager.getSession()?.mobileService?.market
                ).toRecaptchaRequestModel()
            ).map()
        } catch (e: Exception) { this@PacksFixedPriceService.mapException(e) }
    }

    /**
     * isRtd is forwarded unchanged as the is_rtd query.
     */
    override suspend fun getPackDetail(lineNumber: String, packId: String, isRtd: Boolean): ApiResponse2<FixedPricePackDetail> = withContext(Dispatchers.IO) {
        try { api.getFixedPricePackDetail(lineNumber, packId, isRtd).map() } catch (e: Exception) { this@PacksFixedPriceService.mapException(e) }
    }

    override suspend fun postZenvaDor(
        lineNumber: String,
        packId: String,
        model: ZenvaDorRequestModel
    ): ApiResponse2<ZenvaDorResponse> = withContext(Dispatchers.IO) {
        try {
            // The caller's model is sent as the body unchanged. The purchase id in the response is
            // the value that getZenvaDorStatus expects.
            api.postZenvaDorRequest(
                lineNumber, packId, model
            ).map()
        } catch (e: Exception) { this@PacksFixedPriceService.mapException(e) }
    }

    override suspend fun getZenvaDorStatus(lineNumber: String, purchaseId: String): ApiResponse2<ZenvaDorStatusResponse> = withContext(Dispatchers.IO) {
        // Each call makes a single status request, so any repeated polling is up to the caller.
        try { api.getPurchaseStatus(lineNumber, purchaseId).map() } catch (e: Exception) { this@PacksFixedPriceService.mapException(e) }
    }
}
