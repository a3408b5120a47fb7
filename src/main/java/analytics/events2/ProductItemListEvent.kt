/*
 * Product event for list contexts. It fixes contentType to "product", passes the item fields up to
 * ProductEvent, then adds list identifiers, an optional price and the items bundles.
 */
package analytics.events2

import android.os.Bundle

class ProductItemListEvent(
    itemList: String? = null,
    itemId: String,
    itemName: String,
    itemCategory: String,
    price: Double?,
    screenName: String,
    flow: String,
    layer: String,
    items: List<Bundle>,
    eventName: String,
    currency: String?,
    itemListName: String? = null,
    itemListId: String? = null
) : ProductEvent(
    eventName = eventName,
    screenName = screenName,
    itemId = itemId,
    itemName = itemName,
    itemCategory = itemCategory,
    flow = flow,
    layer = layer,
    contentType = "product",
    currency = currency
) {
    init {
        params.putStringForAnalytics("item_list_id", itemListId)
        params.putStringForAnalytics("item_list", itemList)
        params.putStringForAnalytics("item_list_name", itemListName)
        price?.let { params.putDouble("price", it) }
        // items is copied into a new ArrayList because putParcelableArrayList takes an ArrayList.
        // An empty list still writes an empty items entry.
        params.putParcelableArrayList("items", ArrayList(items))
    }
}
