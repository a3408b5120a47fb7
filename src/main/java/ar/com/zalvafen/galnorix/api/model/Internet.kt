/*
 * Holds one internet data allowance as Moshi reads it from JSON, mapping snake_case keys to the
 * totals, unused amount, optional expiration and reset, and the per-day and details flags.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class Internet(
    @Json(name = "expiration_date") val expirationDate: Date?,
    @Json(name = "is_per_day_enabled") val isPerDayEnabled: Boolean,
    @Json(name = "total_amount") val totalAmount: BigDecimal,
    @Json(name = "unused_amount") val unusedAmount: BigDecimal,
    val reset: Reset?,
    @Json(name = "has_details") val hasDetails: Boolean
)
