/*
 * Adds the list name, price, one-based position, items list and an optional item variant on top of
 * ProductEvent.
 */
package analytics.events2

import android.os.Bundle
import android.os.Parcelable

class ProductItemEvent(
    position: Int,
    itemList: String,
    itemId: String,
    itemName: String,
    itemCategory: String,
    price: Double,
    screenName: String,
    flow: String,
    layer: String,
    items: List<Bundle>,
    eventName: String,
    itemVariant: String?,
    currency: String?
) : ProductEvent(eventName, screenName, itemId, itemName, itemCategory, flow, layer, "product", currency) {
    init {
        params.putStringForAnalytics("item_list_name", itemList)
        params.putDouble("price", price)
        // position is zero-based on input and reported one-based, so position 0 gives index 1.
        // Adding 1L does the sum in Long, so Int.MAX_VALUE gives 2147483648 instead of wrapping
        // around.
        params.putLong("index", position + 1L)
        params.putParcelableArrayList("items", ArrayList<Parcelable>(items))
        itemVariant?.let {
            params.putStringForAnalytics("item_variant", itemVariant)
        }
    }
}
