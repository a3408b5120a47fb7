package app.login.analytics

import ar.com.zalvafen.login.analytics.events.AppInlineErrorEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class LoginInteractor(screenName: String) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "login"
) {
    fun sendOtpInlineError(inlineMessage: String, errorCode: String, isOtpMail: Boolean) {
        val screenName = this.getScreenName()
        val flowValue = this.getFlow()

        val event = AppInlineErrorEvent(
            appInlineErrorCode = errorCode,
            appInlineError = inlineMessage,
            appDisclaimerDisplayed = flowValue,
            screen_name = screenName,
            appLoginFlowValue = 209,
            appInlineErrorFlowValue = "user",
            appLoginValue = if (isOtpMail) "otp mail" else "otp linea"
        )
        sendEvent(event)
    }
}
