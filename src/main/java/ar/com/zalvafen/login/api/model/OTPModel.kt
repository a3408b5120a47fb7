/*
 * Forwards both the code call and the password call to the injected service, passing the arguments
 * in the same order and returning its responses unchanged, so results and errors come only from
 * the service.
 */
package ar.com.zalvafen.login.api.model

import ar.com.zalvafen.login.api.ApiResponse
import ar.com.zalvafen.login.api.otpService.IOTPService
import ar.com.zalvafen.login.entities.AuthToken

class OTPModel(private val otpService: IOTPService) : IOTPModel {
    override suspend fun getOtpCode(
        lineNumber: String,
        tokenRecaptcha: String,
        countryCode: String
    ): ApiResponse<AuthToken> = otpService.getOTPCode(lineNumber, tokenRecaptcha, countryCode)

    override suspend fun saveNewPassword(
        lineNumber: String,
        smsCode: String,
        newPassword: String,
        authToken: String
    ): ApiResponse<*> = otpService.saveNewPassword(lineNumber, smsCode, newPassword, authToken)
}
