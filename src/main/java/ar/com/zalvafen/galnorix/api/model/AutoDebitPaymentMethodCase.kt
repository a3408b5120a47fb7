/*
 * Describes a case on an auto-debit payment method; its three properties are required and have no
 * defaults.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoDebitPaymentMethodCase(
    val type: PaymentMethodCaseType,
    val status: PaymentMethodCaseStatus,
    @Json(name = "payment_method_case") val paymentMethodCase: AutoDebitCase,
)
