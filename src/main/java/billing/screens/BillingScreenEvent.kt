package billing.screens

import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse

/**
 * Sealed, so every `when` over these events must handle each subclass, and adding one breaks
 * non-exhaustive `when` expressions until they cover it.
 */
sealed class BillingScreenEvent {
    data object OnOpenMyBills : BillingScreenEvent()
    data object OnOpenChatWebView: BillingScreenEvent()
    data object OnOpenBillWebView: BillingScreenEvent()
    data object OnOpenAutoDebit: BillingScreenEvent()
    data object OnOpenDigitalBill: BillingScreenEvent()
    /**
     * Int-carrying tracking events pass a number rather than text, unlike the String-carrying
     * Martech variants below.
     */
    data class OnTrackBillingBannerImpression(val message: Int) : BillingScreenEvent()
    data class OnTrackMartechBannerInteraction(val message: String) : BillingScreenEvent()
    data class OnTrackMartechBannerImpression(val message: String) : BillingScreenEvent()
    data class OnTackUIInteraction(val message: Int) : BillingScreenEvent()
    data class OnTrackBannerInteraction(val message: Int, val element: Int) :
        BillingScreenEvent()

    data class OnSuccessScreenView(val hasDebt: Boolean) : BillingScreenEvent()
    /**
     * Carries both the banner text and a numeric section, so one event type can report impressions
     * from different places.
     */
    data class OnTrackAutomaticDebitBannerImpression(val bannerMessage: String, val section: Int) :
        BillingScreenEvent()

    data class OnTrackUIInteractionAddAutoDebitCardClick(val message: Int) :
        BillingScreenEvent()

    data class OnTrackOtherManagementsInteractions(val message: Int) : BillingScreenEvent()
    data class OnTrackChatBannerImpression(val message: Int) : BillingScreenEvent()

    data class OnTrackBillingBannerImpressionMessage(val message: String) : BillingScreenEvent()

    /**
     * Carries the whole banner response, so the handler gets all of the banner data rather than a
     * single field.
     */
    data class OnResolveRedirection(
        val martechBannerData: MartechBannerResponse,
    ) : BillingScreenEvent()

    data object OnTrackEmptyScreen : BillingScreenEvent()
}
