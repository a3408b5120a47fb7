package billing.screens

import androidx.annotation.StringRes
import ar.com.zalvafen.galnorix.api.model.Invoice

/**
 * What the my-bills list sends to its screen: invoice taps, paging and analytics impressions.
 */
sealed class BillingMyBillsAction {
    data class LoadMoreInvoices(val invoices: List<Invoice>) : BillingMyBillsAction()

    data class InvoiceSelected(val invoice: Invoice, val autoDebitInProcess: Boolean) : BillingMyBillsAction()

    data class SuccessScreenView(val hasDebt: Boolean) : BillingMyBillsAction()

    /** The hard-rejection banner was shown; screenId names it for analytics. */
    data class TrackBillingBannerImpression(@StringRes val screenId: Int) : BillingMyBillsAction()

    data class TrackBillingBannerImpressionMessage(val bannerMessage: String) : BillingMyBillsAction()

    data class TrackAutomaticDebitBannerImpression(
        val titleName: String,
        @StringRes val screenId: Int
    ) : BillingMyBillsAction()

    data object EmptyScreenView : BillingMyBillsAction()
}
