/*
 * The actions a fixed-price roaming pack screen sends its activity. FaqClicked is a single object,
 * and every other action is a data class compared by its values.
 */
package fixedprice

import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail

/**
 * What the fixed-price roaming packs screen asks of its activity.
 */
sealed class PackAction {
    data object FaqClicked : PackAction()
    data class PacksLoaded(val packs: List<PackFixedPriceDetail>, val source: String) : PackAction()
    /**
     * The screen's mapping fills paymentMethodId with the event's section and option with its
     * dialog title.
     */
    data class PackSelected(val packDetail: PackFixedPriceDetail, val paymentMethodId: String, val option: String) : PackAction()
    data class PurchaseFinished(val status: String, val message: String) : PackAction()
    data class MoreInfoClicked(val eventName: String, val packDetail: PackFixedPriceDetail) : PackAction()
    data class TabSelected(val tab: String) : PackAction()
    data class PurchaseResult(val status: String, val message: String) : PackAction()
    data class CountrySelected(val country: String) : PackAction()
    data class CountryRemoved(val country: String?, val position: Int) : PackAction()
    /**
     * The screen fills first with a message and second with a section, or with an empty string.
     */
    data class Retry(val first: String, val second: String) : PackAction()
}
