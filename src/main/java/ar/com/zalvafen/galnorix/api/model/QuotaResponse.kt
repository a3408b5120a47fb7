/*
 * Holds a quota amount and an optional expiration time, which Moshi maps from the snake_case @Json
 * keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotaResponse(
    @Json(
        name = "amount_with_unit"
    ) val amountWithUnit: String,
    @Json(
        name = "expiration_time"
    )
    val expirationTime: String?,
)
