/*
 * Builds view_item_list from a list name, screen, flow and items, plus an optional list id, layer,
 * creative, component and two section levels. business_unit is fixed to "mi cuenta personal", as
 * in BeginCheckout and ViewProductItem.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

internal class ViewItemList(
    itemListName: String,
    screenName: String,
    flow: String,
    layer: String? = null,
    items: List<Bundle>,
    itemListId: String? = null,
    section: String? = null,
    creativeName: String? = null,
    component: String? = null,
    section2: String? = null,
) : AnalyticsEvent("view_item_list") {
    init {
        // itemListId and the other defaulted values are passed on even when null. Only the list
        // name, screen, flow and items must be supplied by every caller.
        params.putStringForAnalytics("item_list_id", itemListId)
        params.putStringForAnalytics("item_list_name", itemListName)
        params.putParcelableArrayList("items", ArrayList(items))
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("creative_name", creativeName)

        params.putStringForAnalytics("business_unit", "mi cuenta personal")
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("section2", section2)
        params.putStringForAnalytics("component", component)
    }
}
