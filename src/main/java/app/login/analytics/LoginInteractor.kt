/*
 * Reports inline errors shown while a one-time code is entered on a login screen, using this
 * interactor's screen name and flow.
 */
package app.login.analytics

import ar.com.zalvafen.login.analytics.events.AppInlineErrorEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class LoginInteractor(screenName: String) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "login"
) {
    fun sendOtpInlineError(inlineMessage: String, errorCode: String, isOtpMail: Boolean) {
        val screenName = this.screenName
        val flowValue = this.flow

        // httpCode and errorType are fixed here, and loginMethod comes from isOtpMail instead of
        // the base's loginMethod.
        val event = AppInlineErrorEvent(
            errorCode = errorCode,
            errorMessage = inlineMessage,
            flow = flowValue,
            screenName = screenName,
            httpCode = 209,
            errorType = "user",
            loginMethod = if (isOtpMail) "otp mail" else "otp linea"
        )
        sendEvent(event)
    }
}
