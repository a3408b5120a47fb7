/*
 * Holds credit and promotion Money amounts and an optional flag read from the JSON key
 * recharge_sos.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class Wallet(
  val credit: Money,
  val promotion: Money,
  @Json(name = "recharge_sos") val rechargeSos: Boolean?
)
