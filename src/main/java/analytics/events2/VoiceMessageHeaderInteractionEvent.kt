/*
 * Builds a voice_message_interaction event for the notifications header. Only the type and screen
 * name vary; flow is fixed to "notificaciones" and section to "header".
 */
package analytics.events2

import analytics5.AnalyticsEvent

open class VoiceMessageHeaderInteractionEvent(screenName:String,type:String) : AnalyticsEvent("voice_message_interaction") {
    init {
        params.putStringForAnalytics("type",type)
        params.putStringForAnalytics("screen_name",screenName)
        params.putStringForAnalytics("flow","notificaciones")
        params.putStringForAnalytics("section","header")
    }
}
