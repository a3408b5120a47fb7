/*
 * Builds select_promotion with the fixed component "one shot" and section "content", plus the item
 * name, the flow and the promotion items. Its keys match ViewPromotion; only the event name
 * differs.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

internal class SelectPromotion(
    items: List<Bundle>,
    eventItemName: String,
    flow: String?,
) : AnalyticsEvent("select_promotion") {
    init {
        params.putStringForAnalytics("component", "one shot")
        params.putStringForAnalytics("section", "content")
        params.putStringForAnalytics("event_item_name", eventItemName)
        params.putStringForAnalytics("flow", flow)

        // Any List is accepted and is copied into an ArrayList for the Bundle.
        params.putParcelableArrayList("items", ArrayList(items))
    }
}
