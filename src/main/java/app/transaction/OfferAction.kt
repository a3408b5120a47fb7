/*
 * Models offer-related clicks as a closed set of actions, so a `when` over them can be exhaustive.
 */
package app.transaction

import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.RecommendedPack

sealed class OfferAction {
    /**
     * `index` is a var, so equality and hashCode follow its current value.
     */
    data class OffersOnOfferItemClick(val offer: HighlightedOffer, var index: Int) : OfferAction()
    data class OnPackClicked(val pack: RecommendedPack, var index: Int) : OfferAction()
    data class OnSeeAllPacksClick(val element: String) : OfferAction()
}
