package app.autodebit.events

import androidx.annotation.StringRes
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.BannerItem

/**
 * What the auto debit detail screen sends to its activity: taps (add, cancel, change method,
 * banners) and analytics impressions.
 */
sealed class AutoDebitEvent {

    /** "Contact us" on the banner of a rejected removal; all three are string resources. */
    data class ContactClickRejectedBanner(
        @StringRes val title: Int,
        @StringRes val info: Int,
        @StringRes val actionTitle: Int
    ) : AutoDebitEvent()

    /** Cancel the auto debit paid with paymentMethod (brand is the card brand or bank name). */
    data class CancelAutoDebitClick(
        val paymentMethod: AutoDebitPaymentMethodDetail,
        val brand: String?,
        val element: String
    ) : AutoDebitEvent()

    data class AddAutoDebitClick(val element: String) : AutoDebitEvent()

    /** Start the empty state's "adhere" action; element is the analytics label. */
    data class EmptyScreenClick(val element: String) : AutoDebitEvent()

    data class MethodChangeClick(
        val paymentMethodDetail: AutoDebitPaymentMethodDetail,
        val name: String?,
        val actionTitle: String
    ) : AutoDebitEvent()

    data class PromotionalBannerClick(
        val link: String?,
        val bannerItem: BannerItem
    ) : AutoDebitEvent()

    data object ClickHtmlSpannableText : AutoDebitEvent()

    /** The hard-rejection alert's action: load the screen again. */
    data object RetryAction : AutoDebitEvent()

    data class AutoDebitBannerImpression(
        val title: String? = null,
        val content: String? = null
    ) : AutoDebitEvent()

    /** A case in process was shown; caseType is the case label (adhesion, change, removal). */
    data class InProgressCaseImpression(@StringRes val caseType: Int) : AutoDebitEvent()

    data class AutoDebitRejectedBannerImpression(
        @StringRes val title: Int,
        val info: String
    ) : AutoDebitEvent()

    data class RejectedStatusBannerImpression(val description: String) : AutoDebitEvent()

    data class AutoDebitSetSection(@StringRes val section: Int) : AutoDebitEvent()
}
