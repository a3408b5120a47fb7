/*
 * Open base for quick access events. The caller picks the event name, while item_list_name and
 * component are fixed to "quick access". Section, screen name and the optional flow come from the
 * arguments.
 */
package analytics.events2

import analytics5.AnalyticsEvent

open class QuickAccessEvent(
    eventName: String,
    section: String,
    screenName: String,
    flow: String? = null,
): AnalyticsEvent(eventName) {
    init {
        params.putStringForAnalytics(key = "item_list_name", value = "quick access")
        params.putStringForAnalytics(key = "component", value = "quick access")
        params.putStringForAnalytics(key = "section", value = section)
        params.putStringForAnalytics(key = "screen_name", value = screenName)
        params.putStringForAnalytics(key = "flow", value = flow)
    }
}
