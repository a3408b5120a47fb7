package remote

import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeBody
import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeResponse
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenBody
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenResponse
import app.api.response.ApiResponse2

/**
 * The one-time-code calls of the backend: send a code to a target and validate the code typed;
 * failures come back as ApiResponse2 values.
 */
interface OtpApi {
    suspend fun validateOtpToken(body: ValidateOtpTokenBody): ApiResponse2<ValidateOtpTokenResponse>

    suspend fun requestOtpCode(body: RequestOtpCodeBody): ApiResponse2<RequestOtpCodeResponse>
}
