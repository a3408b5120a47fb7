/*
 * Moshi-mapped request pairing an optional RechargeAutoPayDetail, null by default, with a required
 * payment_method string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeAutoPayRequest(
    @Json(name = "recharge_detail") val rechargeDetail: RechargeAutoPayDetail? = null,
    @Json(name = "payment_method") val paymentMethod: String
)
