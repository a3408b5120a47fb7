/*
 * Reports a failed password save as a system error whose message is the caller's text, not the
 * screen name.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors.savePasswordError

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class SavePasswordErrorAnalyticsInteractor(screenName: String, errorMessage: String, flow: String?): BaseAnalyticsInteractor(
    screenName = screenName,
    flow = flow ?: "registro",
    message = errorMessage,
    errorType = "system"
) {

    fun trackRegisterKeyAppError(errorCode: Int, errorMessage: String?) {
        trackAppError(209, errorCode.toString(), errorMessage)
    }
}
