/*
 * Builds view_promotion with the same fixed component and section, item name, flow and items as
 * SelectPromotion.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

internal class ViewPromotion(
    items: List<Bundle>,
    eventItemName: String,
    flow: String?,
) : AnalyticsEvent("view_promotion") {
    init {
        params.putStringForAnalytics("component", "one shot")
        params.putStringForAnalytics("section", "content")
        params.putStringForAnalytics("event_item_name", eventItemName)
        params.putStringForAnalytics("flow", flow)

        params.putParcelableArrayList("items", ArrayList(items))
    }
}
