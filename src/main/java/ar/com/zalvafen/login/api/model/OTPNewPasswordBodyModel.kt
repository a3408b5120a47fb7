/*
 * Request body for saving a new password. smsCode is sent under the "code" key and tokenCheck
 * under the "token_check" key.
 */
package ar.com.zalvafen.login.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OTPNewPasswordBodyModel(
    @Json(name = "line_number") val lineNumber: String,
    @Json(name = "new_password") val newPassword: String,
    @Json(name = "token_check") val tokenCheck: String,
    @Json(name = "code") val smsCode: String
)
