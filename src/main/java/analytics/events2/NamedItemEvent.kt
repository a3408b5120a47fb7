/*
 * Open base for item events whose name the caller chooses. It writes the screen, list and item
 * labels, section, flow and the items Bundle into params.
 */
package analytics.events2

import android.os.Bundle
import analytics5.AnalyticsEvent

internal open class NamedItemEvent(
    eventName: String,
    items: Bundle,
    screenName: String,
    itemListName: String,
    itemName: String?,
    section: String?,
    flow: String?,
) : AnalyticsEvent(eventName) {
    init {
        with(params) {
            putStringForAnalytics("screen_name", screenName)
            putStringForAnalytics("item_list_name", itemListName)
            putStringForAnalytics("item_name", itemName)
            putStringForAnalytics("section", section)
            putStringForAnalytics("flow", flow)
            // Unlike the list-based events here, items is stored as one Parcelable Bundle, not as
            // an ArrayList of Bundles.
            putParcelable("items", items)
        }
    }
}
