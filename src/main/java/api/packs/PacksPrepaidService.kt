/*
 * Serves PacksPrepaidApi behind the PrepaidPacksApi contract and turns each call into an
 * ApiResponse2. Each override switches to the IO dispatcher and invokes one endpoint. It then
 * converts the Retrofit Response through ResponseMapper and routes any thrown Exception to the
 * inherited mapException, so callers receive a result instead of an exception. The Retrofit proxy
 * is built once, lazily, on first use. Buying a pack also builds a reCAPTCHA payload from the
 * current session before posting.
 */
package api.packs

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaidList
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.model.toRecaptchaRequestModel
import ar.com.zalvafen.login.recaptcha.GalnorixRecaptchaActions
import ar.com.zalvafen.login.recaptcha.RecaptchaService
import com.zendalix.mobile.commons.CommonsApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.ResponseMapper
import network.ServiceFactory
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2

class PacksPrepaidService : ApiErrorMapper(), PrepaidPacksApi {

    /**
     * ServiceFactory creates this on first access, and Kotlin's default synchronized lazy makes
     * concurrent first calls share one instance.
     */
    private val api: PacksPrepaidApi by lazy { createPrepaidApi() }

    companion object {

        private fun createPrepaidApi(): PacksPrepaidApi {
            return ServiceFactory.create(PacksPrepaidApi::class.java)
        }
    }

    /**
     * Despite the method name, this reads the roaming packs endpoint.
     */
    override suspend fun fetchPrepaidPacks(lineNumber: String): ApiResponse2<PacksPrepaid> = withContext(Dispatchers.IO) {
        try {
            val response = api.getRoamingPacks(lineNumber)
            ResponseMapper.toApiResponse(response)
        } catch (exception: Exception) {
            mapException(exception)
        }
    }


    override suspend fun fetchPrepaidPacksList(lineNumber: String): ApiResponse2<PacksPrepaidList> = withContext(Dispatchers.IO) {
        try {
            val response = api.getPackTypes(lineNumber)
            ResponseMapper.toApiResponse(response)
        } catch (exception: Exception) {
            mapException(exception)
        }
    }

    override suspend fun buyPrepaidPack(lineNumber: String, packId: String): ApiResponse2<ResponseBuyPack> = withContext(Dispatchers.IO) {
        try {
            // The session may be null, in which case the market passed to the reCAPTCHA request is
            // null rather than failing here.
            val session = CommonsApplication.sessionModule.sessionManager.getSession()
            // If building the reCAPTCHA model throws, the exception is mapped like any network
            // error and activatePack is never called.
            val recaptchaRequestModel = RecaptchaService.getRecaptchaRequestModel(
                GalnorixRecaptchaActions.EXTRAS,
                packId,
                lineNumber,
                session?.mobileService?.market
            )
            val body = recaptchaRequestModel.toRecaptchaRequestModel()

            val response = api.activatePack(lineNumber, packId, body)
            ResponseMapper.toApiResponse(response)
        } catch (exception: Exception) {
            mapException(exception)
        }
    }


    /**
     * This reads the internet packs endpoint through getTelmeLin.
     */
    override suspend fun fetchPrepaidPackOffers(lineNumber: String): ApiResponse2<PacksPrepaid> = withContext(Dispatchers.IO) {
        try {
            val response = api.getTelmeLin(lineNumber)
            ResponseMapper.toApiResponse(response)
        } catch (exception: Exception) {
            mapException(exception)
        }
    }

    override suspend fun getPackDetailPrepaid(
        lineNumber: String,
        packId: String,
        isRtd: Boolean
    ): ApiResponse2<PackDetailPrepaid> = withContext(Dispatchers.IO) {
        try {
            val response = api.getPackDetails(lineNumber, packId, isRtd)
            ResponseMapper.toApiResponse(response)
        } catch (exception: Exception) {
            mapException(exception)
        }
    }

    /**
     * This reads the recurrent packs endpoint.
     */
    override suspend fun fetchPrepaidPackOptions(lineNumber: String): ApiResponse2<PacksPrepaid> = withContext(Dispatchers.IO) {
        try {
            val response = api.getRecurrentPacks(lineNumber)
            ResponseMapper.toApiResponse(response)
        } catch (exception: Exception) {
            mapException(exception)
        }
    }
}
