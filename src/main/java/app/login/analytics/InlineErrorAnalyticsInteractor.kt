package app.login.analytics

import ar.com.zalvafen.login.analytics.events.AppInlineErrorEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Analytics interactor for login-related inline errors.
 *
 * This class is responsible for sending analytics events that track inline errors
 * encountered during the login process.
 */
class InlineErrorAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(screenName, "login") {

    /**
     * Sends an analytics event for an inline login error.
     *
     * @param inlineMessage The error message displayed to the user near the relevant field.
     * @param errorCode The code associated with the error.
     */
    fun sendInlineError(inlineMessage: String, errorCode: String) {
        // Screen name, flow and login method are read from the base at each send.
        val screenName = this.screenName
        val actualFlowValue = this.flow

        // The current flow goes into flow. httpCode and
        // errorType are the same for every inline error sent from this class.
        val event = AppInlineErrorEvent(
            errorCode = errorCode,
            errorMessage = inlineMessage,
            flow = actualFlowValue,
            screenName = screenName,
            httpCode = 209,
            errorType = "user",
            loginMethod = this.loginMethod
        )
        sendEvent(event)
    }
}
