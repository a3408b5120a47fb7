/*
 * Converts a DetailOfInvoice into an Invoice by copying its id, cost, due date, status and account
 * number.
 */
@file:JvmName("BillingKt")

package ar.com.zalvafen.galnorix.api.model

fun DetailOfInvoice.toInvoice() : Invoice {
    return Invoice(
        this.invoiceId,
        this.cost,
        this.dueDate,
        status = this.status,
        accountNumber = this.accountNumber)
}
