/*
 * Moshi model with three nullable fields, a date and two decimal amounts, and two required
 * booleans; it does not implement Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class Minute (
    @Json(name = "expiration_date") val expirationDate: Date?,
    @Json(name = "total_amount") val totalAmount: BigDecimal?,
    @Json(name = "unused_amount") val unusedAmount: BigDecimal?,
    @Json(name = "is_on_personal") val isOnPersonal: Boolean,
    @Json(name = "has_details") val hasDetails: Boolean
)
