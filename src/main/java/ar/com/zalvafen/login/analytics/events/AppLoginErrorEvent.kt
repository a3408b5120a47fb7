/*
 * Reports a login error through DetailedAppErrorEvent, passing the arguments through with no layer
 * and adding the login method afterward.
 */
package ar.com.zalvafen.login.analytics.events

import app.analytics2.DetailedAppErrorEvent

/**
 * errorCode defaults to 999, but an explicit null is sent to the base as the text "null".
 */
class AppLoginErrorEvent(
    errorCode: Int? = 999,
    errorMessage: String,
    flow: String? = null,
    screenName: String?,
    httpCode: Int,
    errorCodeMessage: String,
    errorType: String? = null,
    loginMethod: String? = null
) : DetailedAppErrorEvent(
    errorCode = errorCode.toString(),
    errorMessage = errorMessage,
    null,
    flow = flow,
    httpCode = httpCode,
    errorCodeMessage = errorCodeMessage,
    errorType = errorType,
    screenName = screenName,
    layer = null
) {
    init {
        params.putStringForAnalytics("login_method", loginMethod)
    }
}
