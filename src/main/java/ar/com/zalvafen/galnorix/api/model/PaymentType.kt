/*
 * Payment kinds mapped to lowercase JSON strings; for example, "card" reads as RECHARGE_CARD.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class PaymentType {
  @Json(name = "card") RECHARGE_CARD,
  @Json(name = "recharge_sos") RECHARGE_SOS,
  @Json(name = "available_credit") AVAILABLE_CREDIT,
  @Json(name = "card_purchase") CARD_PURCHASE,
  UNKNOWN
}
