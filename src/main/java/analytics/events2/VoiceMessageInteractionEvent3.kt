/*
 * Builds the voice_message_interaction event, copying type, message, action and the optional
 * placement fields into params.
 */
package analytics.events2

import analytics5.AnalyticsEvent

class VoiceMessageInteractionEvent3(type: String, message: String?, position: Int? = null, action: String, element: String? = null, flow: String? = null, itemVariant: String? = null, screenName: String? = null, section: String? = null) : AnalyticsEvent("voice_message_interaction") {

    init {
        params.putStringForAnalytics("type", type)
        params.putStringForAnalytics("message", message)
        // position is an Int and is written only when given, so no default position appears.
        if (position != null) {
            params.putInt("position", position)
        }
        params.putStringForAnalytics("action", action)
        params.putStringForAnalytics("element", element)
        params.putStringForAnalytics("flow", flow)
        // layer is fixed to dashboard rather than taken from the caller.
        params.putStringForAnalytics("layer", "dashboard")
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("section", section)
        // item_variant is added only when given, unlike element and flow, which are passed even
        // when null.
        if (itemVariant != null) {
            params.putStringForAnalytics("item_variant", itemVariant)
        }
    }
}
