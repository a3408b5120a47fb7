/*
 * Maps bill payment methods onto debit payment methods, copying shared fields and leaving
 * expirationDate empty because PaymentMethodBill has none.
 */
@file:JvmName("PaymentMethodBillKt")

package ar.com.zalvafen.galnorix.api.model

/** Convierte  el pmb en pmd **/
fun PaymentMethodBill.toPaymentMethodDebit() = PaymentMethodDebit(
    id = id,
    brand = cardBrand,
    type = cardType,
    number = number,
    expirationDate = "",
    isExpired = isExpired
)

/**
 * Keeps the input order, and an empty list gives an empty list.
 */
fun List<PaymentMethodBill>.toPaymentMethodDebitList() = map { it.toPaymentMethodDebit() }
