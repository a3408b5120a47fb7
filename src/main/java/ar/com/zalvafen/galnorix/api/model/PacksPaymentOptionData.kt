/*
 * Holds an optional banner, the list of payment options and an optional recharge detail, mapped
 * from JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Banner

@JsonClass(generateAdapter = true)
data class PacksPaymentOptionData(
    @Json(name = "banner")
    val banner: Banner?,
    @Json(name = "payment_methods")
    val paymentOptions: List<PaymentOption>,
    @Json(name = "recharge_sos_selected")
    val rechargeSOSDetail: RechargeDetail?
)
