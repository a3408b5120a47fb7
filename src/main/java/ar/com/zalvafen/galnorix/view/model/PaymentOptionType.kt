/*
 * Kinds of payment method; several PaymentOption objects share one value.
 */
package ar.com.zalvafen.galnorix.view.model

enum class PaymentOptionType {
    CREDIT_CARD, MERCADO_PAGO, PERSONAL_PAY, PERSONAL_PAY_CARD
}
