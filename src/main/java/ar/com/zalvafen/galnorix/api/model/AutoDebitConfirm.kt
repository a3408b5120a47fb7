/*
 * Carries an auto-debit confirmation's integer code, message and payment method response, all
 * required in JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoDebitConfirm(
    @Json(name = "code") val code: Int,
    @Json(name = "message") val message: String,
    @Json(name = "payment_method") val paymentMethod: PaymentMethodResponse
)
