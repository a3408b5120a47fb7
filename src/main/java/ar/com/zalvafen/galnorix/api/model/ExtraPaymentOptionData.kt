/*
 * Holds the decoded payment options payload, in which only payment_methods is required and must be
 * non-null when read.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraPaymentOptionData(
    @Json(name = "banner") val banner: Banner?,
    @Json(name = "payment_methods") val paymentOptions: List<PaymentOption>,
    @Json(name = "recharge_sos_selected") val rechargeSOSDetail: RechargeDetail?
)
