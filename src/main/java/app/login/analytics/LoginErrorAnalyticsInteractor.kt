package app.login.analytics

import ar.com.zalvafen.login.analytics.events.AppLoginErrorEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Analytics interactor for login-related errors.
 *
 * This class is responsible for sending analytics events for login errors.
 */
class LoginErrorAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(screenName, "login") {

    /**
     * Sends an analytics event for a login error.
     *
     * This method constructs an [AppLoginErrorEvent] with the provided error details and
     * current analytics state, then sends it for tracking.
     *
     * @param errorMessage The user-facing error message.
     * @param errorCategory A category for the error.
     * @param errorCode A specific numeric code for the error.
     * @param errorCodeMessage A descriptive message for the error code.
     * @param errorType The type of error that occurred.
     */
    fun sendLoginError(
        errorMessage: String,
        errorCategory: Int,
        errorCode: Int,
        errorType: String,
        errorCodeMessage: String
    ) {
        // errorType comes before errorCodeMessage in the signature, and both are Strings.
        // Positional callers that swap them still compile but fill the wrong fields, so named
        // arguments are the safer way to call this.
        val screenName = this.screenName
        val loginMethod = this.loginMethod
        val flow = this.flow

        // The current flow is reported as flow, and the base's login method is
        // reported as loginMethod.
        val event = AppLoginErrorEvent(
            errorCode = errorCode,
            errorMessage = errorMessage,
            flow = flow,
            screenName = screenName,
            httpCode = errorCategory,
            errorCodeMessage = errorCodeMessage,
            errorType = errorType,
            loginMethod = loginMethod
        )

        sendEvent(event)
    }
}
