/*
 * Defines the closed set of invoice screen events. Data objects carry no payload, while data
 * classes carry an account number, an invoice detail or a download.
 */
package billing.screens

import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import okhttp3.ResponseBody

sealed class BillingUiEvent2 {
    data class CopyAccountNumber(val accountNumber: String) : BillingUiEvent2()
    data object OpenHowToReadMyInvoice : BillingUiEvent2()
    data class ScreenView(
        val invoiceDetail: InvoiceDetail,
        val subTitle: String
    ) : BillingUiEvent2()

    data object ShowNotAvailableBilling : BillingUiEvent2()

    data class ShowInvoice(val invoiceDetail: InvoiceDetail) : BillingUiEvent2()

    data object PayInvoice : BillingUiEvent2()

    /**
     * Carries the raw okhttp ResponseBody, a one-shot stream that must be closed after use.
     */
    data class DownloadInvoice(val transactionId: String, val invoice: ResponseBody) : BillingUiEvent2()
}
