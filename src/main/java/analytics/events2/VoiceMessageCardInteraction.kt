/*
 * Interaction counterpart of VoiceMessageCardImpression, sent as voice_message_interaction. It
 * keeps the same fixed type, section and flow, and adds a fixed "click" action and the clicked
 * element.
 */
package analytics.events2

import analytics5.AnalyticsEvent

internal open class VoiceMessageCardInteraction(
    screenName: String,
    element: String,
    component: String,
) : AnalyticsEvent("voice_message_interaction") {
    init {
        params.putStringForAnalytics("type", "card")
        params.putStringForAnalytics("action", "click")
        params.putStringForAnalytics("element", element)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("section", "content")
        params.putStringForAnalytics("component", component)
        params.putStringForAnalytics("flow", "facturacion")
    }
}
