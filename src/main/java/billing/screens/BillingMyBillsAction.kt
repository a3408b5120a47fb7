package billing.screens

import ar.com.zalvafen.galnorix.api.model.Invoice

/**
 * Actions sent from the bills screen.
 */
sealed class BillingMyBillsAction {
    data class OnLoadMoreInvoices(val invoices: List<Invoice>): BillingMyBillsAction()

    data class OnInvoiceSelected(val invoice: Invoice, val autoDebitInProcess: Boolean) : BillingMyBillsAction()

    data class OnSuccessScreenView(val hasDebt: Boolean) : BillingMyBillsAction()

    /**
     * The banner message arrives either as an Int or as a String, hence two separate impression
     * actions.
     */
    data class OnTrackBillingBannerImpression(val message: Int) : BillingMyBillsAction()
    data class OnTrackBillingBannerImpressionMessage(val message: String) : BillingMyBillsAction()

    data class OnTrackAutomaticDebitBannerImpression(
        val message: String,
        val section: Int
    ) : BillingMyBillsAction()


    /**
     * Overriding toString pins the printed name of this object to a fixed string, matching the
     * explicit override used on the other action objects.
     */
    data object OnEmptyScreenView : BillingMyBillsAction() {
        override fun toString(): String {
            return "OnEmptyScreenView"
        }
    }
}
