package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Banner

/**
 * Data class to handle three different data: Banner, Promotion banner and List of recharge
 * options
 */
@JsonClass(generateAdapter = true)
data class RechargeOptionData(
  @Json(name = "banner") val banner: Banner?,
  @Json(name = "promotion_banner") val promotionBanner: String,
  @Json(name = "recharge_methods") val rechargeOptions: List<RechargeOptions>
)
