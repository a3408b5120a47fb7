/*
 * Describes one payment option: title, description, payment type, an enabled flag and an integer
 * order, with JSON keys set by @Json.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentOption(@Json(name = "title") val title: String,
  @Json(name = "description") val description: PaymentDescription,
  @Json(name = "type") val paymentType: PaymentType,
  @Json(name = "is_enabled") val isEnabled: Boolean,
  @Json(name = "order") val order: Int)
