/*
 * Holds a balance read from JSON: snake_case keys map to camelCase properties, and only the
 * expiration date may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class SmsBalance(
    @Json(name = "expiration_date") val expirationDate: Date?,
    @Json(name = "total_amount") val totalAmount: BigDecimal,
    @Json(name = "unused_amount") val unusedAmount: BigDecimal,
    @Json(name = "has_details") val hasDetails: Boolean
)
