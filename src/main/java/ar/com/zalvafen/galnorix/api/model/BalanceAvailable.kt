/*
 * Holds the available balance as five non-null lists. generateAdapter has Moshi codegen produce
 * its adapter, and each @Json name maps a snake_case key to a property.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceAvailable(
  @Json(name = "internet_details") val internetDetails: List<BalanceAvailableDetail>,
  @Json(name = "minutes_details") val minutesDetails: List<BalanceAvailableDetail>,
  @Json(name = "sms_details") val smsDetails: List<BalanceAvailableDetail>,
  @Json(name = "promotion_details") val promotionDetails: List<BalanceDetail>,
  @Json(name = "credit_details") val creditDetails: List<BalanceDetail>
)
