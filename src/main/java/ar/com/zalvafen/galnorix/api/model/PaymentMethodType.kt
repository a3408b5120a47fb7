/*
 * Three constants carry a @Json wire name equal to their jsonProperty; UNKNOWN has no annotation.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class PaymentMethodType(val jsonProperty: String) {
  @Json(name = "TARJETA")
  CARD_METHOD("TARJETA"),
  @Json(name = "DIRECTO")
  CBU_METHOD("DIRECTO"),
  @Json(name = "DIRECTO_CVU")
  CVU_METHOD("DIRECTO_CVU"),
  UNKNOWN("unknown")
}
