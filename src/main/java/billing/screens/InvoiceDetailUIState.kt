/*
 * Holds the invoice-detail screen's display flags and data; by default every flag is false, the
 * country empty and the detail null.
 */
package billing.screens

import ar.com.zalvafen.galnorix.api.model.InvoiceDetail

data class InvoiceDetailUiState(
    val autoDebitInProcess: Boolean = false,
    val showRememberRefNumberBanner: Boolean = false,
    val showFooterLink: Boolean = false,
    val turnOffPayBilling: Boolean = false,
    val showCopyButton: Boolean = false,
    val customerCountry: String = "",
    val invoiceDetail: InvoiceDetail? = null
)
