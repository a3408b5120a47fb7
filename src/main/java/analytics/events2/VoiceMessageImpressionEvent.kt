/*
 * Writes the same four keys as VoiceMessageHeaderInteractionEvent, with the same fixed flow and
 * section, but under the event name voice_message_impression.
 */
package analytics.events2

import analytics5.AnalyticsEvent

open class VoiceMessageImpressionEvent(screenName:String,type:String) : AnalyticsEvent("voice_message_impression") {
    init {
        params.putStringForAnalytics("type",type)
        params.putStringForAnalytics("screen_name",screenName)
        params.putStringForAnalytics("flow","notificaciones")
        params.putStringForAnalytics("section","header")
    }
}
