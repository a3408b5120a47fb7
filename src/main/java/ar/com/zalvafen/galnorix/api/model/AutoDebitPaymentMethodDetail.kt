/*
 * Sealed base class that shares a number and a payment method type across its subclasses.
 */
package ar.com.zalvafen.galnorix.api.model

sealed class AutoDebitPaymentMethodDetail(
    val number: String,
    val method: PaymentMethodType
)
