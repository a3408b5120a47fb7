/*
 * Suspending calls that request an OTP code and validate an OTP token, each returning its response
 * wrapped in ApiResponse2.
 */
package otp.service

import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeBody
import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeResponse
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenBody
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenResponse
import app.api.response.ApiResponse2

interface OtpService {
    suspend fun validateOtpToken(body: ValidateOtpTokenBody): ApiResponse2<ValidateOtpTokenResponse>

    suspend fun requestOtpCode(body: RequestOtpCodeBody): ApiResponse2<RequestOtpCodeResponse>
}
