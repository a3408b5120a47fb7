/*
 * Builds a voice_message_impression for a message on a screen, writing every field under its own
 * key with no null checks. type defaults to "warning_box", but a caller that passes null
 * explicitly gets null for type instead of that default.
 */
package analytics.events2

import analytics5.AnalyticsEvent

internal open class VoiceMessageImpression(
    screenName: String,
    message: String,
    layer: String? = null,
    flow: String? = null,
    section: String? = null,
    type: String? = "warning_box",
    subflow: String? = null,
    itemVariant: String? = null,
) : AnalyticsEvent("voice_message_impression") {
    init {
        params.putStringForAnalytics("type", type)
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("message", message)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("subflow", subflow)
        params.putStringForAnalytics("item_variant", itemVariant)
    }
}
