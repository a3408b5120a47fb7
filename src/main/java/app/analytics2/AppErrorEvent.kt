/*
 * Builds an analytics event named app_error and fills its params once, in the init block, from the
 * constructor arguments. Every string goes through putStringForAnalytics under a fixed key. The
 * class is open, so subclasses can add keys after this block runs.
 */
package app.analytics2

import analytics5.AnalyticsEvent

open class AppErrorEvent(
    errorCode: String,
    errorMessage: String? = null,
    section: String? = null,
    flow: String? = null,
    screenName: String?,
    httpCode: Int,
    errorCodeMessage: String,
    layer: String? = null,
    errorType: String? = null,
    component: String? = null,
): AnalyticsEvent(eventName = "app_error") {

    init {
        params.apply {
            putStringForAnalytics(this, "error_code", errorCode,)
            putStringForAnalytics(this, "error_message", errorMessage,)
            putStringForAnalytics(this, "flow", flow,)
            putStringForAnalytics(this, "screen_name", screenName,)
            putStringForAnalytics(this, "section", section,)
            // httpCode is a non-null Int, so it is written with putInt and skips the string
            // helper.
            putInt("http_code", httpCode)
            putStringForAnalytics(this, "error_code_message", errorCodeMessage,)
            putStringForAnalytics(this, "layer", layer,)
            putStringForAnalytics(this, "error_type", errorType,)
            putStringForAnalytics(this, "component", component,)
        }
    }
}
