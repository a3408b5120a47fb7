/*
 * Payment states whose JSON names match the constant names exactly.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class PaymentStatus {
  @Json(name = "SUCCESS") SUCCESS, @Json(name = "PENDING") PENDING,
  @Json(name = "IN_PROCESS") IN_PROCESS,
  UNKNOWN
}
