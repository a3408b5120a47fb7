/*
 * Builds an "app_error" analytics event whose params hold the error code as text, along with flow,
 * HTTP code, error message, type, business unit and login method.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AnalyticsEvent

/**
 * Tracks app error events
 */
open class AppErrorSystemEvent(
    errorCode: Int,
    flow: String?,
    httpCode: Int?,
    errorCodeMessage: String,
    errorType: String? = null,
    businessUnit: String,
    loginMethod: String?
) : AnalyticsEvent("app_error") {
    init {
        params.putStringForAnalytics("error_code", errorCode.toString())
        params.putStringForAnalytics("flow", flow)
        // A null httpCode leaves the key out instead of storing a placeholder.
        httpCode?.let { params.putInt("http_code", it) }
        params.putStringForAnalytics("error_code_message", errorCodeMessage)
        params.putStringForAnalytics("error_type", errorType)
        params.putStringForAnalytics("business_unit", businessUnit)
        params.putStringForAnalytics("login_method", loginMethod)
    }
}
