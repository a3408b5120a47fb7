/*
 * Holds the auto-debit state read from JSON: a subscribed flag that defaults to false, plus three
 * optional parts that are null when absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoDebitPaymentDetail(
    @Json(name = "subscribed") val isSubscribed: Boolean = false,
    @Json(name = "rejected_status") val rejectedStatus: RejectedStatus? = null,
    @Json(name = "payment_method_summary") val paymentMethodDebit: AutoDebitPaymentMethodDetail? = null,
    @Json(name = "case") val case: AutoDebitPaymentMethodCase? = null,
)
