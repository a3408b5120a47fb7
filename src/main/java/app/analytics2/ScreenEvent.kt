/*
 * Builds an open screen analytics event and writes screen name, section, layer, flow, message and
 * subflow into params in its init block.
 */
package app.analytics2

import analytics5.AnalyticsEvent

open class ScreenEvent(
    screenName: String,
    layer: String? = null,
    section: String? = null,
    flow: String? = null,
    message: String? = null,
    subFlow: String? = null,
) : AnalyticsEvent(eventName = "screen") {

    init {
        params.apply {
            putStringForAnalytics(this, "screen_name", screenName,)
            putStringForAnalytics(this, "section", section,)
            putStringForAnalytics(this, "layer", layer,)
            putStringForAnalytics(this, "flow", flow,)
            putStringForAnalytics(this, "message", message,)
            // params is referenced directly here; inside apply it is the same object as this.
            putStringForAnalytics(params, "subflow", subFlow,)
        }
    }
}
