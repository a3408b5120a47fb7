/*
 * Builds a voice_message_interaction event with type fixed to "generic" and action fixed to
 * "click". It writes message, element, screen, section and flow. Only section can be null, because
 * the other arguments have non-null types.
 */
package analytics.events2

import analytics5.AnalyticsEvent

class VoiceMessageInteractionEvent2(
    message: String,
    flow: String,
    element: String,
    screenName: String,
    section: String?
) : AnalyticsEvent("voice_message_interaction"){
    init {
        params.putStringForAnalytics("type", "generic")
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("action", "click")
        params.putStringForAnalytics("element", element)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("flow", flow)
    }
}
