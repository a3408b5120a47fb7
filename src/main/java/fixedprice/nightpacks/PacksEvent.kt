/*
 * Sealed set of pack screen events: a banner message, a clicked pack with its surrounding list,
 * and a whole pack list, the last two each with an optional section name.
 */
package fixedprice.nightpacks

import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail

sealed class PacksEvent {
    data class BannerViewEvent(
        val message: String,
    ) : PacksEvent()

    data class PackClickedEvent(
        val pack: PackFixedPriceDetail,
        val list: List<PackFixedPriceDetail>,
        val sectionName: String?,
    ) : PacksEvent()

    data class ItemListEvent(
        val list: List<PackFixedPriceDetail>,
        val sectionName: String?,
    ) : PacksEvent()
}
