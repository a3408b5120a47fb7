package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The code the user typed for the SMS whose id the OTP request returned.
 */
@JsonClass(generateAdapter = true)
data class OtpVerifyRequest(
    @Json(name = "id")
    val id: String,
    @Json(name = "code")
    val code: String
)
