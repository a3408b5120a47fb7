/*
 * Request body holding an email plus an OTP validation key and hash; the two OTP fields use
 * snake_case JSON names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FolBillingSubscriptionBody(
    val email: String,
    @Json(name = "otp_validation_key")
    val otpValidationKey: String,
    @Json(name = "otp_validation_hash")
    val otpValidationHash: String
)
