/*
 * Carries one string mapped to and from the JSON key token_check.
 */
package ar.com.zalvafen.login.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthToken(
        @Json(name = "token_check") val tokenCheck: String
)
