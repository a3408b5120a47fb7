/*
 * Impression event for quick-access items. Each position-and-identifier pair becomes a Bundle with
 * a fixed list name, a transformed item name and a 1-based index, and the bundles are stored under
 * items.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AccountIdTransformer

class QuickAccessImpressionEvent(
    eventName: String,
    quickAccessImpressedItems: List<Pair<Int, String>>,
    section: String,
    screenName: String,
    flow: String? = null
) : QuickAccessEvent(eventName, section, screenName) {
    companion object {
        const val MAX_ITEMS = 8
    }

    init {
        // sortedWith is stable, so pairs with equal positions keep their input order. For example,
        // positions 2, 0, 2 are logged as indexes "1", "3", "3".
        val sortedItems = quickAccessImpressedItems.sortedWith(QuickAccessComparator())

        // Each item is logged with its 1-based position
        val itemsProperty = ArrayList(sortedItems.map {
            Bundle().apply {
                putString("item_list_name", "quick access")
                putString("item_name", AccountIdTransformer.transform(it.second))
                putString("index", (it.first + 1).toString())
            }
        })

        params.putParcelableArrayList("items", itemsProperty)
        params.putStringForAnalytics("flow", flow)
    }
}
