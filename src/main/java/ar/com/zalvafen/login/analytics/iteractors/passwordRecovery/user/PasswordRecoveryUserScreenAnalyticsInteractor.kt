/*
 * Tracks the password-recovery user screen: user errors go through trackAppError, and recovery
 * button clicks are sent as direct UiClickEvents.
 */
package ar.com.zalvafen.login.analytics.iteractors.passwordRecovery.user

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

import events.UiClickEvent

class PasswordRecoveryUserScreenAnalyticsInteractor(screenName: String) :
    BaseAnalyticsInteractor(
        screenName = screenName,
        flow = "recupero de contraseña",
        errorType = "user"
    ) {

    fun trackUserAppError(errorCode: String, errorCodeMessage: String? = null, errorMessage: String) {
        // message holds errorMessage only during this call and is then reset to an empty string.
        message = errorMessage
        trackAppError(
            errorCode = 209,
            errorCodeDescription = errorCode,
            errorCodeMessage = errorCodeMessage,
            errorType = errorType
        )
        message = ""
    }

    fun trackUserRecoveryButtonClick(element: String) {
        // Flow is hard-coded to "recupero de usuario" here, not the instance's "recupero de
        // contraseña".
        sendEvent(
            UiClickEvent(
                screenName = screenName,
                uiElement = element,
                uiEvent = "click",
                flow = "recupero de usuario"
            )
        )
    }
}
