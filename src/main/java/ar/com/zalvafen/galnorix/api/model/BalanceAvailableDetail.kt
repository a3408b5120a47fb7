/*
 * Describes one balance item whose expiration appears both as a Date and as a separate string,
 * with total and unused amounts as BigDecimal.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class BalanceAvailableDetail(
  val description: String,
  @Json(name = "expiration_date") val expirationDate: Date,
  @Json(name = "expiration_date_in_time") val expirationInTime: String,
  val id: String,
  @Json(name = "total_amount") val totalAmount: BigDecimal,
  @Json(name = "unused_amount") val unusedAmount: BigDecimal
)
