/*
 * Records a voice_message_interaction with the fixed type "sticky alert". message, element and
 * action are required, while section and flow may be null. The class is open for subclasses.
 */
package analytics.events2

import analytics5.AnalyticsEvent

internal open class VoiceMessageStickyAlertInteraction(
    screenName: String,
    message: String,
    element: String,
    action: String,
    section: String?,
    flow: String?,
) : AnalyticsEvent("voice_message_interaction") {
    init {
        params.putStringForAnalytics("type", "sticky alert")
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("element", element)
        params.putStringForAnalytics("action", action)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("flow", flow)
    }
}
