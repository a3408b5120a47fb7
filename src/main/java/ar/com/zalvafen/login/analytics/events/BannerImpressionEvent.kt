/*
 * Builds an "impression" analytics event for a banner, copying each constructor argument into
 * params under a snake_case key. The class is open, so other events can extend it.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AnalyticsEvent

open class BannerImpressionEvent(
    screenName: String,
    message: String,
    layer: String? = null,
    flow: String? = null,
    section: String? = null,
    type: String? = "generic",
    subflow: String? = null,
    itemVariant: String? = null
) : AnalyticsEvent("impression") {

    init {
        // type falls back to "generic" only when the argument is omitted. Passing null explicitly
        // hands null to putStringForAnalytics.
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
