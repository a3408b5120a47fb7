/*
 * Pairs an account id with its type, both required non-null strings in JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountIdentifier(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: String
)
