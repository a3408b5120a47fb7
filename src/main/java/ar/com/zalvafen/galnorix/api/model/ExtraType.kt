/*
 * Extra kinds mapped from lowercase JSON names. UNKNOWN has no @Json name, so Moshi matches it
 * only by its constant name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class ExtraType {
  @Json(name = "passes")
  PASSES,
  @Json(name = "packs")
  PACKS,
  @Json(name = "plans")
  PLANS,
  @Json(name = "live_recharged")
  LIVE_RECHARGED,
  @Json(name = "fee_reset")
  FEE_RESET,
  @Json(name = "roaming")
  ROAMING,
  UNKNOWN
}
