/*
 * Describes an automatic debit state: a required subscribed flag, an optional payment method and
 * an optional list of PaymentMethodDebit entries.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoDebitDetail(
    @Json(name = "subscribed") val subscribed: Boolean,
    @Json(name = "payment_method") val paymentMethodDebit: PaymentMethodDebit?,
    @Json(name = "payment_method_list") val paymentMethodsList: List<PaymentMethodDebit>?
)
