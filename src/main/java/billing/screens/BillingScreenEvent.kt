/*
 * Lists the events the billing screen can raise. Data objects ask to open other views, and data
 * classes carry tracking values as an Int or String message. Being sealed, a when over these
 * events can be checked as exhaustive.
 */
package billing.screens

import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse

sealed class BillingScreenEvent {
    data object OpenMyBills : BillingScreenEvent()
    data object OpenChatWebView: BillingScreenEvent()
    data object OpenBillWebView: BillingScreenEvent()
    data object OpenAutoDebit: BillingScreenEvent()
    data object OpenDigitalBill: BillingScreenEvent()
    data class TrackBillingBannerImpression(val message: Int) : BillingScreenEvent()
    data class TrackMartechBannerInteraction(val message: String) : BillingScreenEvent()
    data class TrackMartechBannerImpression(val message: String) : BillingScreenEvent()
    data class TackUIInteraction(val message: Int) : BillingScreenEvent()
    data class TrackBannerInteraction(val message: Int, val element: Int) :
        BillingScreenEvent()

    /**
     * Carries only whether there is debt, so one event covers both outcomes.
     */
    data class SuccessScreenView(val hasDebt: Boolean) : BillingScreenEvent()
    /**
     * Pairs the banner text with an Int section, so one event type serves every section.
     */
    data class TrackAutomaticDebitBannerImpression(val bannerMessage: String, val section: Int) :
        BillingScreenEvent()

    data class TrackUIInteractionAddAutoDebitCardClick(val message: Int) :
        BillingScreenEvent()

    data class TrackOtherManagementsInteractions(val message: Int) : BillingScreenEvent()
    data class TrackChatBannerImpression(val message: Int) : BillingScreenEvent()

    data class TrackBillingBannerImpressionMessage(val message: String) : BillingScreenEvent()

    /**
     * Holds the whole non-null banner response rather than a message, so its handler sees every
     * field.
     */
    data class ResolveRedirection(
        val martechBannerData: MartechBannerResponse,
    ) : BillingScreenEvent()

    data object TrackEmptyScreen : BillingScreenEvent()
}
