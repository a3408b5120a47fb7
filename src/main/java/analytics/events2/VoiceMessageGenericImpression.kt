/*
 * General voice_message_impression in which type is the only required value. The id, message,
 * position, actions and variant are written only when non-null. The screen name, section, flow and
 * component are always handed to putStringForAnalytics, even when null.
 */
package analytics.events2

import analytics5.AnalyticsEvent

@Suppress("LongParameterList")
internal open class VoiceMessageGenericImpression(
    type: String,
    message: String?,
    position: Int? = null,
    primaryAction: String? = null,
    secondaryAction: String? = null,
    flow: String? = null,
    id: String? = null,
    itemVariant: String? = null,
    screenName: String? = null,
    section: String? = null,
    component: String? = null,
) : AnalyticsEvent("voice_message_impression") {
    init {
        // The id goes under the upper-case key "ID".
        id?.let { params.putStringForAnalytics("ID", it) }
        params.putStringForAnalytics("type", type)
        message?.let { params.putStringForAnalytics("message", it) }
        // position is stored as an Int exactly as given, with no +1 shift, unlike index in
        // ProductItemEvent2; position 0 is sent as 0.
        position?.let { params.putInt("position", it) }
        primaryAction?.let { params.putStringForAnalytics("primary_action", it) }
        secondaryAction?.let { params.putStringForAnalytics("secondary_action", it) }
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("section", section)
        params.putStringForAnalytics("flow", flow)
        params.putStringForAnalytics("component", component)

        itemVariant?.let {
            params.putStringForAnalytics("item_variant", it)
        }
    }
}
