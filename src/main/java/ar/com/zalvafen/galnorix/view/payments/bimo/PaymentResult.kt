/*
 * Models the three outcomes a payment flow can end in: success, error or pending.
 */
package ar.com.zalvafen.galnorix.view.payments.bimo

sealed class PaymentResult {
    data object OnSuccessPaymentAction: PaymentResult()
    data object OnErrorPaymentAction: PaymentResult()
    data object OnPendingPaymentAction: PaymentResult()
}
