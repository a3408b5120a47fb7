/*
 * Builds an app_error analytics event directly on AnalyticsEvent, writing every error field into
 * params itself instead of going through DetailedAppErrorEvent.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AnalyticsEvent

class AppErrorTokenDataEvent(
    errorCode: Int,
    errorMessage: String,
    flow: String?,
    httpCode: Int,
    errorCodeMessage: String,
    errorType: String? = null
) :
    AnalyticsEvent("app_error") {

    init {

        this.params.apply {
            this.putStringForAnalytics("error_code", errorCode.toString())
            this.putStringForAnalytics("error_message", errorMessage)
            this.putStringForAnalytics("flow", flow)
            this.putInt("http_code", httpCode)
            this.putStringForAnalytics("error_code_message", errorCodeMessage)
            // errorType defaults to null, and toString turns that into the text "null", so this
            // key always gets a string even when no type is given.
            this.putStringForAnalytics("error_type", errorType.toString())
        }
    }

}
