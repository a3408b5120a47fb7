/*
 * Request body for a code request, mapping each property to its snake_case JSON key through @Json.
 */
package ar.com.zalvafen.login.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OTPBodyModel(
    @Json(name = "line_number") val lineNumber: String,
    @Json(name = "token_recaptcha") val tokenRecaptcha: String,
    @Json(name = "country_code") val countryCode: String
)
