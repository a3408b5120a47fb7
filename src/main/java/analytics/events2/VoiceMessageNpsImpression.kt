/*
 * Records a voice_message_impression of fixed type "nps" with the screen, an optional message text
 * and a required message id.
 */
package analytics.events2

import analytics5.AnalyticsEvent

internal class VoiceMessageNpsImpression(
    screenName: String,
    message: String?,
    messageId: String,
) : AnalyticsEvent("voice_message_impression") {
    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("type", "nps")
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("message_id", messageId)
    }
}
