/*
 * Integer amount and unit string, under JSON keys with the same names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DurationPromotion(
    @Json(name = "amount")
    val amount: Int,
    @Json(name = "unit")
    val unit: String
)
