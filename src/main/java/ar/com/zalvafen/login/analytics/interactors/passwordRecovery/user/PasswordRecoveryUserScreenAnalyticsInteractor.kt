/*
 * Tracks password-recovery user screen events. A user recovery button click is reported under its
 * own flow, and user-type app errors pass their message through the shared message field.
 */
package ar.com.zalvafen.login.analytics.interactors.passwordRecovery.user

import app.analytics2.UiInteractionEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class PasswordRecoveryUserScreenAnalyticsInteractor(screenName: String) :
    BaseAnalyticsInteractor(
        screenName = screenName,
        flow = "recupero de contraseña",
        errorType = "user"
    ) {

    fun trackUserRecoveryButtonClick(element: String) =
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = element,
                action = "click",
                flow = "recupero de usuario"
            )
        )

    fun trackUserAppError(errorCode: String, errorCodeMessage: String? = null, errorMessage: String) {
        // message holds the error text only while trackAppError runs. It is cleared afterwards, so
        // no later call finds this text there.
        message = errorMessage
        trackAppError(
            httpCode = 209,
            errorCode = errorCode,
            errorCodeMessage = errorCodeMessage,
            errorType = errorType
        )
        message = ""
    }

}
