/*
 * Sends analytics events for roaming prepaid packs. List impressions, selections and the start of
 * a purchase all describe packs through buildBundles, so the three events share item fields.
 * Unlike the fixed-price tracker, it takes the item category from each pack's own metrics. The
 * tracker keeps no state besides what it inherits, and its methods may be called in any order.
 */
package app.roaming

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import app.analytics4.AnalyticsUtils
import analytics.events2.BeginCheckout
import analytics.events2.OverlayCloseClickEvent
import analytics.events2.SelectItemEvent
import analytics.events2.ViewItemList
import analytics.events2.VoiceMessageGenericImpression
import analytics2.AnalyticsTracker

class RoamingPrepaidPacksTracker : AnalyticsTracker(
    "Packs de roaming",
    "roaming",
) {

    /**
     * Builds one bundle per pack, with a 1-based index in list order.
     */
    fun buildBundles(
        list: List<PackDetailPrepaid>,
        creative: String,
    ): List<Bundle> = list.mapIndexed { index, pack ->
        Bundle().apply {
            putString("item_name", pack.name)
            putString("creative_name", creative)
            // Both flags are passed unchanged, with no comparison against true.
            AnalyticsUtils.putItemVariant(this, pack.isRtd, pack.isBestDeal)
            // When metrics is null, the category is put with a null value rather than left out.
            putString("item_category", pack.metrics?.itemCategory)
            putDouble("price", pack.price.value.toDouble())
            putInt("index", index + 1)
            putString("item_list_name", "Packs de roaming")
        }
    }

    fun trackScreenView() {
        sendEvent(OverlayCloseClickEvent(screenName = this.screenName))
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

    fun trackList(
        list: List<PackDetailPrepaid>,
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

    fun trackPackSelected(
        pack: PackDetailPrepaid,
        section: String,
        creativeName: String,
    ) {
        // The pack is sent as a one-pack list, so the selected item's index is always 1.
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

    /**
     * The purchase of a pack starts (its confirmation screen opens): a begin-checkout event.
     */
    fun trackPurchaseInitiated(pack: PackDetailPrepaid) {
        // The item is the first and only bundle of a one-pack list, built with an empty creative
        // name, so it has index 1. The value field takes the raw price value, not the Double
        // stored in the bundle.
        sendEvent(
            BeginCheckout(
                screenName = this.screenName,
                itemId = pack.id,
                itemName = pack.name,
                value = pack.price.value,
                flow = getFlow(),
                item = buildBundles(listOf(pack), "").first(),
                currency = getCurrency(),
            )
        )
    }
}
