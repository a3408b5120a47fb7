/*
 * Holds an identifier value with its idType and gender, all required, mapped to identically named
 * JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Identifier(
    @Json(name = "identifier") val identifier: String,
    @Json(name = "idType") val idType: String,
    @Json(name = "gender") val gender: String
)
