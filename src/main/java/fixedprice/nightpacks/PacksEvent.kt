package fixedprice.nightpacks

import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail

/**
 * Events raised by the fixed-price packs screen.
 */
sealed class PacksEvent {
    data class OnBannerView(
        val message: String,
    ) : PacksEvent()

    /**
     * sectionName is nullable, so a pack may be reported without a section.
     */
    data class OnPackClicked(
        val pack: PackFixedPriceDetail,
        val list: List<PackFixedPriceDetail>,
        val sectionName: String?,
    ) : PacksEvent()

    data class OnItemListView(
        val list: List<PackFixedPriceDetail>,
        val sectionName: String?,
    ) : PacksEvent()
}
