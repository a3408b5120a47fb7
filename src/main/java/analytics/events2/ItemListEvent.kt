/*
 * Builds a list-style analytics event whose name comes from the caller, so the same parameter set
 * can be sent under any event name. The class is open, so subclasses can reuse these parameters.
 */
package analytics.events2

import analytics5.AnalyticsEvent
import android.os.Bundle

open class ItemListEvent(eventName: String, items: List<Bundle>, screenName: String, itemListName: String? = null, itemName: String? = null, component: String? = null, offeredPlan: String? = null, section: String? = null, flow: String? = null, subFlow: String? = null) : AnalyticsEvent(eventName) {

    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("item_list_name", itemListName)
        params.putStringForAnalytics("item_name", itemName)
        params.putStringForAnalytics("component", component)
        params.putStringForAnalytics("plan_ofrecido", offeredPlan)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("subflow", subFlow)
        // items is copied into a new ArrayList, the type putParcelableArrayList takes, so any List
        // of Bundles can be passed, and an empty list is stored as an empty array.
        params.putParcelableArrayList("items", ArrayList(items))
    }
}
