/*
 * Tracks the OTP screen of the password-recovery flow, reporting inline errors and loading-screen
 * views.
 */
package ar.com.zalvafen.login.analytics.interactors.passwordRecovery.otp

import ar.com.zalvafen.login.analytics.events.ScreenViewLoginEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * All events carry the "otp" login method and user error level.
 */
class PasswordRecoveryOTPScreenAnalyticsInteractor(screenName: String) :
        BaseAnalyticsInteractor(screenName, recoveryPasswordFlowName, errorType = "user", loginMethod = "otp") {

    companion object {
        private const val recoveryPasswordFlowName: String = "recupero de contraseña"
    }

    /**
     * message is set only around this one trackAppError call and cleared afterwards, so other
     * events don't carry it.
     */
    fun trackInlineUserError(errorCode: String, errorCodeMessage: String?, errorMessage: String) {
        message = errorMessage
        trackAppError(209, errorCode, errorCodeMessage)
        message = null
    }

    /**
     * Takes its own screenName, so a loading view can be reported under a name other than the one
     * passed to the constructor.
     */
    fun trackLoadingScreenView(screenName: String) = sendEvent(ScreenViewLoginEvent(
            screenName = screenName,
            flow = flow,
            loginMethod = "otp"))
}
