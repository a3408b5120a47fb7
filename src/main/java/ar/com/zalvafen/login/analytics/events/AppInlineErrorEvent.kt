/*
 * Reports an inline login error through DetailedAppErrorEvent, then adds the login method and
 * trims two of the parameters the base constructor was given.
 */
package ar.com.zalvafen.login.analytics.events

import app.analytics2.DetailedAppErrorEvent

class AppInlineErrorEvent(
    errorCode: String,
    errorMessage: String,
    flow: String?,
    screenName: String?,
    httpCode: Int,
    errorType: String? = null,
    loginMethod: String? = null
) : DetailedAppErrorEvent(
    errorCode = errorCode,
    errorMessage = errorMessage,
    null,
    flow = flow,
    httpCode = httpCode,
    errorCodeMessage = "error_server_message_is_null",
    errorType = errorType,
    screenName = screenName,
    layer = null
) {
    init {
        params.apply {
            putStringForAnalytics("login_method", loginMethod)
            // init runs after the base constructor, so these removals act on params the base
            // already filled. The fixed placeholder message and the httpCode passed above are
            // therefore not sent under these keys.
            remove("error_code_message")
            remove("http_code")
        }
    }
}
