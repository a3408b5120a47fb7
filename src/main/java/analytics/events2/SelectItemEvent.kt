/*
 * Builds a select_item event from a caller-supplied items list plus item, flow, screen, section,
 * element, currency and list-name keys. Only value is null-guarded and skipped. Every string goes
 * to putStringForAnalytics as given, and items are copied into an ArrayList for the bundle.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

class SelectItemEvent(
    items: List<Bundle>,
    itemName: String? = null,
    flow: String,
    value: Double? = null,
    screenName: String,
    element: String? = null,
    currency: String? = null,
    section: String?,
    itemListName: String? = null
) : AnalyticsEvent("select_item") {
    init {
        params.putParcelableArrayList("items", ArrayList(items))
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("flow", flow)
        value?.let { params.putDouble("value", it) }
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("element", element)
        params.putStringForAnalytics("item_list_name", itemListName)
    }
}
