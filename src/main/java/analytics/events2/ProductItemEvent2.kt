/*
 * Product event that passes the shared item fields to ProductEvent with content type "product".
 * Its own init then adds the list, price, position, items, variant, section and plan keys. Because
 * this init runs after ProductEvent's constructor, any key set here keeps the value given here.
 */
package analytics.events2

import android.os.Bundle

internal class ProductItemEvent2(
    position: Int? = null,
    itemId: String? = null,
    itemName: String? = null,
    itemCategory: String? = null,
    price: Double?,
    screenName: String,
    flow: String,
    layer: String? = null,
    items: List<Bundle>,
    eventName: String,
    itemVariant: String? = null,
    itemListName: String? = null,
    itemListId: String? = null,
    section: String? = null,
    offeredPlan: String? = null,
    currency: String?,
) : ProductEvent(
    eventName = eventName,
    screenName = screenName,
    itemId = itemId,
    itemName = itemName,
    itemCategory = itemCategory,
    flow = flow,
    layer = layer,
    contentType = "product",
    currency = currency,
) {
    init {
        params.putStringForAnalytics("item_list_id", itemListId)
        params.putStringForAnalytics("item_list_name", itemListName)
        // value is written only when price is non-null.
        price?.let {
            params.putDouble("value", it)
        }
        // position is zero-based while index is one-based, so position 0 is sent as 1. Adding 1L
        // makes the sum a Long, so Int.MAX_VALUE gives 2147483648 instead of wrapping.
        position?.let {
            params.putLong("index", it + 1L)
        }
        // Copies items into a new ArrayList, the type that putParcelableArrayList requires.
        params.putParcelableArrayList("items", ArrayList(items))
        itemVariant?.let {
            params.putStringForAnalytics("item_variant", it)
        }
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("plan_ofrecido", offeredPlan)
    }
}
