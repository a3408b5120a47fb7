/*
 * Lists the view events the fixed-price pack screen can report, each with an optional section.
 * Banner views, promotional banner views and promotional actions carry text. Pack clicks and
 * item-list views carry lists of packs.
 */
package fixedprice.nightpacks

import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail

sealed class FixedPricePaymentViewEvent {

    /**
     * Only BannerView defaults section to null. The others require callers to pass it, even when
     * it is null.
     */
    data class BannerView(
        val cardMessage: String,
        val section: String? = null,
    ) : FixedPricePaymentViewEvent()

    data class PackClicked(
        val pack: PackFixedPriceDetail,
        val list: List<PackFixedPriceDetail>,
        val section: String?,
    ) : FixedPricePaymentViewEvent()

    data class ViewItemList(
        val list: List<PackFixedPriceDetail>,
        val section: String?,
    ) : FixedPricePaymentViewEvent()

    data class PromotionalBannerView(
        val cardMessage: String,
        val section: String?,
    ) : FixedPricePaymentViewEvent()

    data class PromotionalBannerAction(
        val message: String,
        val element: String,
        val section: String?,
    ) : FixedPricePaymentViewEvent()
}
