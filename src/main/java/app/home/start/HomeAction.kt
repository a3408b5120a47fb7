/*
 * Defines the closed set of home screen events as subtypes of one sealed class, so a `when` over
 * them can be exhaustive. Events without payload are singletons. The others are data classes
 * carrying what the event needs, such as billing status, the clicked item and its index.
 */
package app.home.start

import ar.com.zalvafen.galnorix.api.model.ActionLink
import ar.com.zalvafen.galnorix.api.model.BenefitBanner
import ar.com.zalvafen.galnorix.api.model.BillingSummaryStatus
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.api.model.StickyApiModel

sealed class HomeAction {
    /**
     * Each subtype passes its own billingStatus up as status, so status can be read from any
     * billing action without checking which subtype it is. It may be null in every case.
     */
    sealed class BillingStatusAction(val status: BillingSummaryStatus?) : HomeAction() {
        data class NoInvoices(val billingStatus: BillingSummaryStatus?) : BillingStatusAction(
            status = billingStatus
        )

        data class OneInvoicePending(
            val billingStatus: BillingSummaryStatus?, val invoiceId: String
        ) : BillingStatusAction(status = billingStatus)

        data class MultipleInvoices(
            val billingStatus: BillingSummaryStatus?
        ) : BillingStatusAction(status = billingStatus)
    }

    data class BillingOnPayButtonClick(
        val automaticDebit: Boolean?, val billingState: Int
    ) : HomeAction()

    data class BenefitsOnSeeMoreClick(val footerText: String): HomeAction()

    /**
     * isBenefitSection defaults to false and isPrimaryButton to true, so callers pass them only
     * when they differ; isAvailableBenefits has no default and must always be given.
     */
    data class BenefitsOnBenefitItemClick(
        val benefit: Notification,
        val benefitIndex: Int,
        val isBenefitSection: Boolean = false,
        val isAvailableBenefits: Boolean,
        val isPrimaryButton: Boolean = true
    ) : HomeAction()

    data class BenefitsOnBannerClick(val benefit: BenefitBanner) : HomeAction()

    /**
     * index is a var and, being a constructor property, takes part in equals and hashCode.
     */
    data class OffersOnOfferItemClick(val offer: HighlightedOffer, var index: Int) : HomeAction()

    data class OnRechargeClick(val element: String, val component: String) : HomeAction()

    data class OnAvailableDetailClick(val element: String, val component: String) : HomeAction()

    data class OnSetMainServiceStatus(val stickyStatus: StickyApiModel? = null) : HomeAction()

    data class OnBannerActionClick(val message: String, val action: ActionLink) : HomeAction()

    data class OnBannerOneShotAction(val action: ActionLink): HomeAction()

    data object OnCloseBannerOneShotAction: HomeAction()

    object OnBannerDismissed: HomeAction()

    data object SessionExpired : HomeAction()
}
