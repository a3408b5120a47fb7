/*
 * Open voice_message_impression event that fixes type to "sticky alert" and writes screen,
 * message, flow, layer and section. The optional values are passed even when null, and subclass
 * init blocks run after this one.
 */
package analytics.events2

import analytics5.AnalyticsEvent

open class VoiceMessageImpressionEvent2(
    screenName: String,
    message: String,
    layer: String? = null,
    flow: String? = null,
    section: String? = null
) : AnalyticsEvent("voice_message_impression"){
    init {
        params.putStringForAnalytics("type", "sticky alert")
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("section", section)
    }
}
