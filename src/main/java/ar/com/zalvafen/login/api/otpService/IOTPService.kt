/*
 * Declares the OTP password-recovery calls: request a code for a user, then submit a new password
 * using that code.
 */
package ar.com.zalvafen.login.api.otpService

import ar.com.zalvafen.login.api.ApiResponse
import ar.com.zalvafen.login.entities.AuthToken

interface IOTPService {

    suspend fun getOTPCode(userName: String, tokenReCaptcha: String, countryCode: String): ApiResponse<AuthToken>

    suspend fun saveNewPassword(
        userName: String,
        newPassword: String,
        tokenCheck: String,
        otpCode: String
    ): ApiResponse<Any>
}
