/*
 * Card brands that Moshi maps using the names in @Json; UNKNOWN has none, so its constant name is
 * used.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class CardBrand {
  @Json(name = "visa")
  VISA,
  @Json(name = "electron")
  VISA_ELECTRON,
  @Json(name = "master-card")
  MASTERCARD,
  @Json(name = "american-express")
  AMERICAN_EXPRESS,
  @Json(name = "maestro")
  MAESTRO,
  @Json(name = "visa-personal-pay")
  PERSONAL_PAY,
  UNKNOWN
}
