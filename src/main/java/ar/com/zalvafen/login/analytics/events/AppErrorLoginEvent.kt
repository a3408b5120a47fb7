/*
 * Adapts login error details to DetailedAppErrorEvent and fills gaps: a null httpCode becomes 999
 * and a null errorCodeMessage becomes "error_server_message_is_null". An explicit null errorCode
 * becomes the text "null", since only an omitted one takes the 999 default.
 */
package ar.com.zalvafen.login.analytics.events

import app.analytics2.DetailedAppErrorEvent as LoginAnalyticsEvent

/**
 * Tracks app error events
 */
class AppErrorLoginEvent constructor(
    errorCode: Int? = 999,
    errorMessage: String,
    flow: String?,
    screenName: String?,
    httpCode: Int?,
    errorCodeMessage: String?,
    layer: String,
    errorType: String? = null,
    loginMethod: String?
) : LoginAnalyticsEvent(
    errorCode.toString(),
    errorMessage,
    null,
    flow,
    screenName,
    httpCode ?: 999,
    errorCodeMessage ?: "error_server_message_is_null",
    layer,
    errorType
) {
    init {
        params.putStringForAnalytics("login_method", loginMethod)
    }
}
