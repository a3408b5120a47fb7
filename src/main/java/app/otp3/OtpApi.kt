/*
 * Declares three suspend calls keyed by a line string: getting OTP lines, requesting a code and
 * verifying one, each answered inside an ApiResponse2.
 */
package app.otp3

import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpResponse
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyResponse
import app.api.response.ApiResponse2

interface OtpApi {

    suspend fun getOtpLines(line: String): ApiResponse2<OtpLinesResponse>

    suspend fun verifyOtp(line: String, request: OtpVerifyRequest): ApiResponse2<OtpVerifyResponse>

    suspend fun requestOtp(line: String, request: OtpRequest): ApiResponse2<OtpResponse>
}
