/*
 * Another select_item event, without value or currency and with a nullable flow. items are written
 * as a new ArrayList, and every string argument, null or not, is passed to putStringForAnalytics.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

class SelectItemListEvent(
    items: List<Bundle>,
    itemListName: String?,
    itemName: String?,
    section: String?,
    flow: String?,
    screenName: String,
    element: String?
) : AnalyticsEvent("select_item") {
    init {
        params.putParcelableArrayList("items", ArrayList(items))
        params.putStringForAnalytics("item_list_name", itemListName)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("element", element)
    }
}
