/*
 * Builds a single-item selection event under a caller-chosen name. It copies the screen, list,
 * placement and campaign fields into params and attaches the one item as the items list.
 */
package analytics.events2

import analytics5.AnalyticsEvent
import android.os.Bundle

class ItemSelectEvent(eventName: String, item: Bundle? = null, screenName: String, itemListName: String, itemName: String? = null, component: String? = null, section: String? = null, flow: String? = null, offeredPlan: String? = null, campaignType: String? = null, value: Double? = null, currency: String? = null) :
        AnalyticsEvent(eventName) {
    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("item_list_name", itemListName)
        params.putStringForAnalytics("component", component)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("plan_ofrecido", offeredPlan)
        // campaignType is stored under the generic key type.
        params.putStringForAnalytics("type", campaignType)
        // value goes in as a double and only when given, while currency is written either way.
        if (value != null) {
            params.putDouble("value", value)
        }
        params.putStringForAnalytics("currency", currency)
        // The single item is wrapped in a one-element list, matching the items shape that
        // ItemListEvent uses.
        params.putParcelableArrayList("items", arrayListOf(item))
    }
}
