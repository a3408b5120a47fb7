package app.mercadopago

/**
 * Derived from comparing originalDebt with amountToPay in resolvePaymentState.
 */
enum class PaymentState {
    UP_TO_DAY, // Se pagó toda la deuda vigente
    POSITIVE_AMOUNT, // Se pagó un poco más de la deuda vigente
    PENDING_BALANCE, // Se pagó un poco menos de la deuda vigente
}
