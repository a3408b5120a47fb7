/*
 * Implements the otp3 OtpApi by handing each call, with its arguments unchanged, to the app.otp
 * OtpApi imported here as ApiService. Nothing is cached, converted or caught here, so the
 * service's ApiResponse2 result or exception reaches the caller as is.
 */
package app.otp3

import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpResponse
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyResponse
import app.api.response.ApiResponse2
import app.otp.OtpApi as ApiService

internal class OtpApiImpl(
    private val service: ApiService
) : OtpApi {

    /**
     * This is the one call whose service method has another name: it is answered by
     * getAssociatedLines.
     */
    override suspend fun getOtpLines(line: String): ApiResponse2<OtpLinesResponse> {
        return service.getAssociatedLines(line)
    }

    override suspend fun verifyOtp(
        line: String,
        request: OtpVerifyRequest
    ): ApiResponse2<OtpVerifyResponse> {
        return service.verifyOtp(line, request)
    }

    override suspend fun requestOtp(
        line: String,
        request: OtpRequest
    ): ApiResponse2<OtpResponse> {
        return service.requestOtp(line, request)
    }
}
