/*
 * Builds a voice_message_interaction event, the same name that VoiceMessageHeaderInteractionEvent
 * uses. Here the flow and section are supplied by the caller, and the event adds message, action
 * and element. message, flow and section may be null.
 */
package analytics.events2

import analytics5.AnalyticsEvent

class VoiceMessageInteractionEvent(
    message: String?,
    action: String,
    element: String,
    flow: String?,
    section: String?,
    screenName: String
) : AnalyticsEvent("voice_message_interaction") {
    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("action", action)
        params.putStringForAnalytics("element", element)
    }
}
