/*
 * Sends the OTP request and validation calls through a Retrofit service and turns each outcome
 * into an ApiResponse2. Each call switches to Dispatchers.IO. A completed Retrofit response is
 * converted by toApiResponse. Any thrown Exception is passed to the inherited mapException, so it
 * comes back as a mapped response and does not propagate to the caller.
 */
package otpapi

import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeBody
import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeResponse
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenBody
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenResponse
import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory
import remote.OtpApi

class OtpApiClient : ApiErrorMapper(), OtpApi {

    /**
     * The service is created on the first call rather than when the client is constructed.
     */
    private val api: OtpRetrofitApi by lazy { ServiceFactory.create(OtpRetrofitApi::class.java) }

    override suspend fun requestOtpCode(body: RequestOtpCodeBody): ApiResponse2<RequestOtpCodeResponse> =
        withContext(Dispatchers.IO) {
            try {
                api.requestOtpCode(body).toApiResponse()
            } catch (exception: Exception) {
                mapException(exception)
            }
        }

    override suspend fun validateOtpToken(body: ValidateOtpTokenBody): ApiResponse2<ValidateOtpTokenResponse> =
        withContext(Dispatchers.IO) {
            try {
                api.validateOtpToken(body).toApiResponse()
            } catch (exception: Exception) {
                mapException(exception)
            }
        }
}
