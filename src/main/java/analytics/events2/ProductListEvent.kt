/*
 * Like ProductItemListEvent, but it calls ProductEvent positionally with contentType "product" and
 * logs an optional value instead of price. value is skipped when null, and items are copied into
 * an ArrayList.
 */
package analytics.events2

import android.os.Bundle

class ProductListEvent(
    eventName: String,
    itemListName: String?,
    items: List<Bundle>,
    value: Double?,
    screenName: String,
    itemId: String,
    itemName: String,
    layer: String,
    itemCategory: String,
    flow: String,
    currency: String?
) : ProductEvent(eventName, screenName, itemId, itemName, itemCategory, flow, layer, "product", currency) {
    init {
        params.putStringForAnalytics("item_list_name", itemListName)
        value?.let { params.putDouble("value", it) }
        params.putParcelableArrayList("items", ArrayList(items))
    }
}
