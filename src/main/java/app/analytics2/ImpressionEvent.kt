/*
 * Builds a final impression analytics event. Its screen name, message, section, flow and type are
 * written into params with putStringForAnalytics when the instance is constructed.
 */
package app.analytics2

import analytics5.AnalyticsEvent

class ImpressionEvent(
    screenName: String,
    message: String,
    flow: String,
    section: String? = null,
    type: String? = null,
): AnalyticsEvent(eventName = "impression") {

    init {
        params.apply {
            putStringForAnalytics(this, "screen_name", screenName,)
            putStringForAnalytics(this, "message", message,)
            putStringForAnalytics(this, "section", section,)
            putStringForAnalytics(this, "flow", flow,)
            putStringForAnalytics(this, "type", type,)
        }
    }
}
