@file:JvmName("BillingKt")

package ar.com.zalvafen.galnorix.api.model

import util.DateFormatter

/**
 * The PDF due date is derived from dueDate, so both always describe the same day.
 */
fun DetailOfInvoice.toInvoice() : Invoice {
    return Invoice(
        this.invoiceId,
        this.cost,
        this.dueDate,
        status = this.status,
        accountNumber = this.accountNumber,
        pdfFormattedDueDate = DateFormatter.format(this.dueDate))
}
