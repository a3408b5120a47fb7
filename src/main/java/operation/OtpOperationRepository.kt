package operation

import app.api.response.ApiResponse2
import app.otp.OtpApi
import app.otp.OtpService
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpResponse
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyResponse

/**
 * The OTP operations of the plan change: send a code to the chosen line and verify it.
 */
class OtpOperationRepository(private val api: OtpApi = OtpService()) {

    suspend fun requestCode(line: String, request: OtpRequest): ApiResponse2<OtpResponse> =
        api.requestOtp(line, request)

    suspend fun verifyCode(line: String, request: OtpVerifyRequest): ApiResponse2<OtpVerifyResponse> =
        api.verifyOtp(line, request)
}
