/*
 * Tracks the password-recovery OTP screen: inline user errors go through trackAppError, and
 * loading views are sent as ScreenViewLoginEvent.
 */
package ar.com.zalvafen.login.analytics.iteractors.passwordRecovery.otp

import ar.com.zalvafen.login.analytics.events.ScreenViewLoginEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class PasswordRecoveryOTPScreenAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "recupero de contraseña",
    errorType = "user",
    path = "otp"
) {

    fun trackInlineUserError(errorCode: String, errorCodeMessage: String?, errorMessage: String) {
        // message is set only for this call and cleared to null afterwards, so later events do not
        // inherit it.
        message = errorMessage
        trackAppError(
            errorCode = 209,
            errorCodeDescription = errorCode,
            errorCodeMessage = errorCodeMessage
        )
        message = null
    }

    fun trackLoadingScreenView(screenName: String){
        // Uses its own screenName argument, not the one given to the constructor.
        sendEvent(
            ScreenViewLoginEvent(
                screenName = screenName,
                flow = flow,
                path = "otp",
            )
        )
    }

}
