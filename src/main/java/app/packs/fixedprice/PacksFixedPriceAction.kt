/*
 * Sealed set of display and tap events that the fixed-price packs screen sends to its action
 * callback, each carrying the data that was shown or tapped.
 */
package app.packs.fixedprice

import ar.com.zalvafen.galnorix.api.model.OfferFixedPrice
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceElement

sealed class PacksFixedPriceAction {
    data class OnCreditBannerShown(val message: String, val credit: String) : PacksFixedPriceAction()

    data class OnOnboardingLinkClicked(val element: String) : PacksFixedPriceAction()

    data class OnRtdPackBannerSeen(val rtdOffer: OfferFixedPrice) : PacksFixedPriceAction()
    data class OnRtdPackBannerClicked(val rtdOffer: OfferFixedPrice) : PacksFixedPriceAction()

    /**
     * section is the title of the card's group, which is null when that group has no title.
     */
    data class OnTrackCardClick(val packsFixedPriceElement: PackFixedPriceElement, val section: String?) : PacksFixedPriceAction()
}
