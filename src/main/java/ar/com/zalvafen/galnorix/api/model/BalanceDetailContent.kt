/*
 * Pairs a required name with optional detail text, which stays null when JSON omits it.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceDetailContent(
    @Json(name = "name") val name: String,
    @Json(name = "detail") val detail: String? = null
)
