/*
 * Emits view_item with the full items list, a required double value and a required item name and
 * flow. currency and section may be null. ViewProductItem sends the same event name with a
 * different set of keys.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

internal class ViewItem(
    items: List<Bundle>,
    itemName: String,
    flow: String,
    value: Double,
    screenName: String,
    currency: String?,
    section: String?,
) : AnalyticsEvent("view_item") {
    init {
        params.putParcelableArrayList("items", ArrayList(items))
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("flow", flow)
        params.putDouble("value", value)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("currency", currency)
        params.putStringForAnalytics("section", section)
    }
}
