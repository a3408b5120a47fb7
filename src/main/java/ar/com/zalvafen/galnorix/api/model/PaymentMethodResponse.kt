/*
 * Pairs a payment method's type string with its card brand; both are required in JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodResponse(@Json(name = "type") val type: String,
  @Json(name = "brand") val brand: CardBrand)
