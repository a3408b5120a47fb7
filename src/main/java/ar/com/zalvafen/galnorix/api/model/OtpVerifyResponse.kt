package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to a verified code: the id of the SMS it confirmed.
 */
@JsonClass(generateAdapter = true)
data class OtpVerifyResponse(
    @Json(name = "id")
    val id: String
)
