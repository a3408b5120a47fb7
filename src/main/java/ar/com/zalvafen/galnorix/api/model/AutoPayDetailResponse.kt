/*
 * Moshi model with five required properties and two optional ones, banner and cardData, which
 * default to null when their JSON keys are absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Banner

@JsonClass(generateAdapter = true)
data class AutoPayDetailResponse(
    @Json(name = "recharge_value")
    val rechargeValue: AutoPayRechargeValue,
    @Json(name = "from_recharge")
    val fromRecharge: Boolean,
    @Json(name = "type")
    val type: AutoPayType,
    @Json(name = "detail")
    val detail: AutoPayRechargeDateDetail,
    @Json(name = "status")
    val status: AutoPayStatus,
    @Json(name = "banner")
    val banner: Banner? = null,
    @Json(name = "card_data")
    val cardData: PayCardData? = null
)
