/*
 * Pairs a line number with a market, both required strings, under snake_case JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusMobileServiceConfirm(
    @Json(name = "line_number") val lineNumber: String,
    @Json(name = "market") val market: String,
)
