/*
 * Builds the voice_message_impression event, copying screenName, message, flow and section into
 * params. Only screenName is non-null; the other three may be null but are still passed to
 * putStringForAnalytics.
 */
package analytics.events2

import analytics5.AnalyticsEvent

class VoiceMessageImpressionEvent3(screenName: String, message: String?, flow: String?, section: String?) : AnalyticsEvent("voice_message_impression") {

    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("section", section)
    }
}
