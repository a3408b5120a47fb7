/*
 * Turns roaming fixed-price packs and screen interactions into analytics events, each sent through
 * the inherited sendEvent. Pack lists and pack selections both go through buildBundles, so a list
 * impression and a later selection describe a pack with the same item fields, except that a
 * selection always carries position 1. Empty-state, close, search and credit messages build their
 * events directly from the tracker's screen name and flow. The methods hold no state of their own
 * and can be called in any order.
 */
package app.roaming

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import app.analytics4.AnalyticsUtils
import analytics.events2.SelectItemEvent
import analytics.events2.ViewItemList
import analytics.events2.VoiceMessageGenericImpression
import analytics2.AnalyticsTracker

class RoamingFixedPacksTracker : AnalyticsTracker(
    "Packs de roaming",
    "roaming",
) {

    /**
     * Maps each pack to one item bundle in list order, and an empty list yields no bundles. The
     * index field is 1-based, so the third pack of a list is sent with index 3.
     */
    private fun buildBundles(
        list: List<PackFixedPriceDetail>,
        creative: String,
    ): List<Bundle> = list.mapIndexed { index, pack ->
        Bundle().apply {
            putString("item_name", pack.name)
            putString("creative_name", creative)
            // isBestDeal is compared with true, so a null flag is sent as not a best deal.
            AnalyticsUtils.putItemVariant(
                bundle = this,
                isRtd = pack.isRtd,
                isBestDeal = (pack.isBestDeal == true)
            )
            putString("item_category", "Packs de roaming")
            putDouble("price", pack.price.value.toDouble())
            putInt("index", index + 1)
            putString("item_list_name", "Packs de roaming")
        }
    }

    fun trackEmptyState(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "empty state",
                message = message,
                flow = this.flow,
                screenName = this.screenName,
            )
        )
    }

    /**
     * Sends the same impression as trackEmptyState, plus the section where the empty result
     * appeared.
     */
    fun trackEmptySection(message: String, section: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "empty state",
                message = message,
                flow = this.flow,
                screenName = this.screenName,
                section = section,
            )
        )
    }

    fun trackList(
        list: List<PackFixedPriceDetail>,
        section: String,
        creativeName: String,
    ) {
        val bundles = buildBundles(list, creativeName)
        sendEvent(
            ViewItemList(
                itemListName = "Packs de roaming",
                screenName = this.screenName,
                flow = getFlow(),
                items = bundles,
                section = section,
            )
        )
    }

    fun trackClose(section: String) {
        sendEvent(
            app.analytics2.UiInteractionEvent(
                screenName = this.screenName,
                element = "cerrar",
                action = "click",
                section = section,
                flow = this.flow,
            )
        )
    }

    /**
     * The searched text is sent as the element, under a fixed search-bar section.
     */
    fun trackSearch(element: String) {
        sendEvent(
            app.analytics2.UiInteractionEvent(
                screenName = this.screenName,
                element = element,
                action = "search",
                section = "barra de busqueda",
                flow = this.flow,
            )
        )
    }

    fun trackPackSelected(
        pack: PackFixedPriceDetail,
        section: String,
        creativeName: String,
    ) {
        // Wraps the single pack in a list so the selected item gets the same fields as in
        // trackList, but its index is always 1.
        val bundles = buildBundles(listOf(pack), creativeName)
        sendEvent(
            SelectItemEvent(
                items = bundles,
                itemName = pack.name,
                flow = getFlow(),
                screenName = this.screenName,
                section = section,
                itemListName = "Packs de roaming",
            )
        )
    }

    fun trackCreditMessage(message: String, credit: String) {
        // Joins message and credit with one space, so "Saldo" and "100" give "Saldo 100".
        val content = String.format("%1\$s %2\$s", message, credit)
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = content,
                flow = this.flow,
                screenName = this.screenName,
                section = "content",
                component = "mis disponibles",
            )
        )
    }
}
