package repository

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import network.DisclaimerApi

/**
 * Where the OTP disclaimer step gets the lines that can receive the SMS code.
 */
class DisclaimerRepository(private val api: DisclaimerApi) {

    suspend fun getOtpLines(line: String): ApiResponse2<OtpLinesResponse> = api.getOtpLines(line)
}
