/*
 * Builds the app_error analytics event: the init block copies each constructor argument into the
 * inherited params under a fixed snake_case key. subFlow and component are optional, and they are
 * passed to putStringForAnalytics even when null.
 */
package analytics.events2

import analytics5.AnalyticsEvent

class AppErrorEvent(errorMessage: String, errorType: String, screenName: String, section: String, flow: String, subFlow: String? = null, component: String? = null) : AnalyticsEvent("app_error") {

    init {
        params.apply {
            putStringForAnalytics("error_message", errorMessage)
            putStringForAnalytics("error_type", errorType)
            putStringForAnalytics("screen_name", screenName)
            putStringForAnalytics("section", section)
            putStringForAnalytics("flow", flow)
            putStringForAnalytics("subflow", subFlow)
            putStringForAnalytics("component", component)
        }
    }
}
