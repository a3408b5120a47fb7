package billing.screens

import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import okhttp3.ResponseBody

/**
 * Events the billing screen emits; the object variants carry no data, so repeated instances
 * compare equal.
 */
sealed class BillingUiEvent2 {
    data class OnCopyAccountNumber(val accountNumber: String) : BillingUiEvent2()
    data object OnOpenHowToReadMyInvoice : BillingUiEvent2()
    data class OnScreenView(
        val invoiceDetail: InvoiceDetail,
        val subTitle: String
    ) : BillingUiEvent2()

    data object OnShowNotAvailableBilling : BillingUiEvent2()

    data class OnShowInvoice(val invoiceDetail: InvoiceDetail) : BillingUiEvent2()

    data object OnPayInvoice : BillingUiEvent2()

    /**
     * Holds the raw response body, which can be consumed only once, so one event supports a single
     * read.
     */
    data class OnDownloadInvoice(val transactionId: String, val invoice: ResponseBody) : BillingUiEvent2()
}
