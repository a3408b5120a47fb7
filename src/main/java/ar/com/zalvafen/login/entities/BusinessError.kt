/*
 * Describes a server business error: required numeric code, optional message, and optional
 * string-to-string parameters.
 */
package ar.com.zalvafen.login.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessError(
    @Json(name = "code") val code: Int,
    @Json(name = "message") val message: String?,
    @Json(name = "params") val params: Map<String, String>?
)
