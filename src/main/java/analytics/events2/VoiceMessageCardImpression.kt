/*
 * Records a voice_message_impression of type "card" in which only the screen name and component
 * vary. The section "content" and flow "facturacion" are fixed. The class is open, so subclasses
 * can add to these params.
 */
package analytics.events2

import analytics5.AnalyticsEvent

internal open class VoiceMessageCardImpression(
    screenName: String,
    component: String,
) : AnalyticsEvent("voice_message_impression") {
    init {
        params.putStringForAnalytics("type", "card")
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("section", "content")
        params.putStringForAnalytics("component", component)
        params.putStringForAnalytics("flow", "facturacion")
    }
}
