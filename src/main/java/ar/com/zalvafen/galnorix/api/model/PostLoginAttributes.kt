/*
 * Carries three required boolean flags from the login response, read from JSON keys that differ
 * from the property names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLoginAttributes(
    @Json(name = "is_fan") val fan: Boolean,
    @Json(name = "is_allow_list") val isWhiteList: Boolean,
    @Json(name = "is_convergent") val isConvergent: Boolean,
)
