/*
 * Declares two suspending calls: one requests a code with a reCAPTCHA token and returns an
 * AuthToken response, and one saves a new password.
 */
package ar.com.zalvafen.login.api.model

import ar.com.zalvafen.login.api.ApiResponse
import ar.com.zalvafen.login.entities.AuthToken

interface IOTPModel {
    suspend fun getOtpCode(
        lineNumber: String,
        tokenRecaptcha: String,
        countryCode: String
    ): ApiResponse<AuthToken>
    suspend fun saveNewPassword(
        lineNumber: String,
        smsCode: String,
        newPassword :String,
        authToken :String
    ): ApiResponse<*>
}
