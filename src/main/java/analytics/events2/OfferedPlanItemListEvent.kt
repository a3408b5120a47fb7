/*
 * Builds an item-list event for offered plans. It passes the list context to ItemListEvent and
 * then adds the type, offered plan and item name.
 */
package analytics.events2

import android.os.Bundle

class OfferedPlanItemListEvent(
    eventName: String,
    items: List<Bundle>,
    screenName: String,
    itemListName: String,
    itemName: String,
    component: String?= null,
    section: String,
    flow: String?= null,
    offeredPlan: String? = null,
    type: String? = null
): ItemListEvent(
    eventName = eventName,
    items = items,
    screenName = screenName,
    itemListName = itemListName,
    component = component,
    offeredPlan = offeredPlan,
    section = section,
    flow =  flow
) {
    init {
        params.putStringForAnalytics(key = "type", value = type)
        // offeredPlan is also passed to ItemListEvent above. This line writes it under
        // "plan_ofrecido" after that constructor has run.
        params.putStringForAnalytics(key = "plan_ofrecido", value = offeredPlan)
        params.putStringForAnalytics(key = "item_name", value = itemName)
    }
}
