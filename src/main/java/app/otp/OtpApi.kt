/*
 * Declares suspending OTP operations keyed by a line number or identifier, each wrapping its
 * result in ApiResponse2; OtpService implements them.
 */
package app.otp

import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpResponse
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyResponse
import app.api.response.ApiResponse2

interface OtpApi {

    suspend fun verifyOtp(
        lineNumber: String,
        request: OtpVerifyRequest,
    ): ApiResponse2<OtpVerifyResponse>

    /**
     * In OtpService the identifier is sent as the line-number path segment.
     */
    suspend fun getAssociatedLines(
        identifier: String,
    ): ApiResponse2<OtpLinesResponse>

    suspend fun requestOtp(
        lineNumber: String,
        request: OtpRequest,
    ): ApiResponse2<OtpResponse>
}
