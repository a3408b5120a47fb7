/*
 * Sends analytics events for the packs purchase screen: highlighted offer impressions, recommended
 * pack impressions and a formatted component message. Each impression turns a single offer or pack
 * into a one-element bundle list and sends it as an OfferedPlanItemListEvent under
 * transactionScreenName. Pack bundles take their creative name from a caller-supplied list indexed
 * by the same position that becomes the one-based index.
 */
package analytics

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.RecommendedPack
import analytics.events2.OfferedPlanItemListEvent
import analytics5.AccountIdTransformer as AnalyticsFormatter

/**
 * transactionScreenName is passed to the base once at construction. Because it is a var, later
 * reassignment changes the screen name these methods send, but not the value the base received.
 */
class PacksTracker(
    var transactionScreenName: String
) : AnalyticsTracker(transactionScreenName) {


    /**
     * Joins message and value with one space, e.g. "datos" and "5 GB" give "datos 5 GB".
     */
    fun trackFormattedMessage(message: String, messageValue: String) {
        val messageFormatted = String.format("%1\$s %2\$s", message, messageValue)
        trackComponentEvent(
            message = messageFormatted,
            component = "mis disponibles",
            flow = "mis disponibles",
        )
    }

    fun trackHighlightedOffer(offer: HighlightedOffer, position: Int) {
        val bundles = createHighlightedBundles(listOf(offer), position)
        sendEvent(
            event = OfferedPlanItemListEvent(
                eventName = "view_item",
                items = bundles,
                screenName = transactionScreenName,
                itemListName = "ofertas destacadas",
                itemName = offer.title,
                component = "ofertas destacadas",
                section = "content",
                flow = offer.metrics.flow,
                offeredPlan = offer.metrics.offeredPlan,
                type = offer.metrics.operationType
            )
        )
    }

    /**
     * packsCreativeName must have an entry at position, or building the bundle throws an
     * IndexOutOfBoundsException.
     */
    fun trackPackView(offer: RecommendedPack, packsCreativeName: List<String>, position: Int) {
        val bundle = createPackBundles(listOf(offer), packsCreativeName, position)
        sendEvent(
            event = OfferedPlanItemListEvent(
                eventName = "view_item",
                items = bundle,
                screenName = transactionScreenName,
                itemListName = "comprar packs",
                itemName = offer.title,
                component = "comprar packs",
                section = "content",
                flow = offer.metrics.flow
            )
        )
    }

    /**
     * Every bundle reads packName[position] and gets index position + 1. With position 2, packName
     * needs at least three entries, and each item is sent with index 3 and the third name.
     */
    fun createPackBundles(
        offers: List<RecommendedPack>,
        packName: List<String>,
        position: Int
    ): List<Bundle> =
        offers.map { offer ->
            Bundle().apply {
                putString("item_list_name", "comprar packs")
                putString("item_name", AnalyticsFormatter.format(offer.title))
                putString("creative_name", AnalyticsFormatter.format(packName[position]))
                putInt("index", position + 1)
                putString("price", offer.price.formatted)
                putString("item_id", offer.id)
            }
        }

    /**
     * Same bundle layout as OffersTracker's, kept private here; every bundle shares the index
     * position + 1.
     */
    private fun createHighlightedBundles(
        offers: List<HighlightedOffer>,
        position: Int
    ): List<Bundle> =
        offers.map { offer ->
            Bundle().apply {
                putString("item_list_name", "ofertas destacadas")
                putString("item_name", AnalyticsFormatter.format(offer.title))
                putString("creative_name", AnalyticsFormatter.format(offer.description))
                putInt("index", position + 1)
            }
        }

}
