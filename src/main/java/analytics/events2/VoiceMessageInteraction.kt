/*
 * Interaction form of VoiceMessageImpression, sent as voice_message_interaction, which adds
 * element and action. Only screenName is required, and type again defaults to "warning_box". Every
 * value is passed to putStringForAnalytics without a null check.
 */
package analytics.events2

import analytics5.AnalyticsEvent

internal open class VoiceMessageInteraction(
    screenName: String,
    message: String? = null,
    element: String? = null,
    action: String? = null,
    layer: String? = null,
    flow: String? = null,
    section: String? = null,
    type: String? = "warning_box",
    itemVariant: String? = null,
) : AnalyticsEvent("voice_message_interaction") {
    init {
        params.putStringForAnalytics("type", type)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("element", element)
        // action has no default here, unlike the "click" default in ClickInteraction, so omitting
        // it sends null.
        params.putStringForAnalytics("action", action)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("item_variant", itemVariant)
    }
}
