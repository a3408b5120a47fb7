package app.autodebit.events

import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.BannerItem

/**
 * Events the auto-debit screen sends to its handler; each carries only what that action or
 * impression needs.
 */
sealed class AutoDebitEvent {
    /**
     * Title, message and element are Int values here, unlike the String fields of the other click
     * events.
     */
    data class OnContactClickRejectedBanner(
        val title: Int,
        val message: Int,
        val element: Int
    ) : AutoDebitEvent()

    data class OnCancelAutoDebitClick(
        val paymentMethod: AutoDebitPaymentMethodDetail,
        val brand: String?,
        val element: String
    ) : AutoDebitEvent()

    data class OnAddAutoDebitClick(
        val element: String
    ) : AutoDebitEvent()

    data class OnMethodChangeClick(
        val element: String
    ) : AutoDebitEvent()

    data class OnPromotionalBannerClick(
        val element: String?,
        val bannerItem: BannerItem
    ) : AutoDebitEvent()

    data object OnClickHtmlSpannableText : AutoDebitEvent()

    /**
     * Both texts default to null, so an impression can be sent with neither title nor message.
     */
    data class OnAutoDebitBannerImpression(
        val title: String? = null,
        val message: String? = null
    ) : AutoDebitEvent()

    data class OnAutoDebitRejectedBannerImpression(
        val title: Int,
        val message: String
    ) : AutoDebitEvent()

    data class OnRejectedStatusBannerImpression(val message: String) : AutoDebitEvent()

    data class OnAutoDebitSetSection(
        val section: Int
    ) : AutoDebitEvent()
}
