/*
 * Tracks the login screen: clicks go through trackUIInteraction, inline errors are sent directly
 * as user AppErrorEvents, and recovery clicks briefly switch the shared flow.
 */
package ar.com.zalvafen.login.analytics.iteractors.login

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

import events.AppErrorEvent

class LoginScreenAnalyticsInteractor : BaseAnalyticsInteractor(
    screenName = "Ingresar a Mi Personal",
    flow = "login"
) {

    fun setUpLoginMethod(isUserEmail: Boolean) {
        // Email users map to "mail", and every other user to "phone number".
        loginMethod = if (isUserEmail) {
            "mail"
        } else {
            "phone number"
        }
    }


    fun trackInfoOnclick() {
        trackUIInteraction(text = "información")
    }

    fun trackInlineErrors(errorCodeMessage: String?, errorMessage: String) {
        // The code and status are fixed at 401; a null errorCodeMessage becomes "mensaje no
        // disponible".
        sendEvent(
            AppErrorEvent(
                screenName = screenName,
                flow = flow,
                path = errorMessage,
                errorCode = "401",
                statusCode = 401,
                errorCodeDescription = errorCodeMessage ?: "mensaje no disponible",
                errorType = "user"
            )
        )
    }

    fun trackRecoveryClick(element: String) {
        // Only the exact text "Recuperar contraseña" selects password recovery; any other element
        // counts as user recovery, and flow is reset to "login" afterwards.
        flow = if (element == "Recuperar contraseña") {
            "recupero de contraseña"
        } else "recupero de usuario"
        trackUIInteraction(text = element)
        flow = "login"
    }

}
