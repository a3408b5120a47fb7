package network

import app.api.response.ApiResponse2
import app.otp.OtpService
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse

/**
 * The OTP disclaimer's call: the lines associated with the line being validated, the active ones
 * first (galnorix-alsalor/v4/otp/associatedLineNumbers).
 */
class DisclaimerApi(private val service: OtpService = OtpService()) {

    suspend fun getOtpLines(line: String): ApiResponse2<OtpLinesResponse> =
        service.getAssociatedLines(line)
}
