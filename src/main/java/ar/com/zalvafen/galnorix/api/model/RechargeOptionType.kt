/*
 * Maps recharge kinds to the type strings used in JSON; UNKNOWN carries no Json name, so under
 * Moshi's standard enum handling its wire name is UNKNOWN.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

/**
 * Different ways to type of recharge
 */
enum class RechargeOptionType {
  @Json(name = "loans_sos")
  SOS_OPTIONS,

  @Json(name = "recharge_sos")
  SOS_RECHARGE,

  @Json(name = "card")
  CARD_RECHARGE,

  @Json(name = "others")
  OTHERS_RECHARGE,

  @Json(name = "history")
  HISTORY_RECHARGE,

  @Json(name = "card_pbu")
  PBU_CARD_RECHARGE,

  @Json(name = "auto_pay")
  AUTO_PAY_RECHARGE,

  UNKNOWN
}
