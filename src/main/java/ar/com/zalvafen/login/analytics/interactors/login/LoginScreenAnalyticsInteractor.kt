/*
 * Tracks the login screen: which login method is used, taps on the info and recovery links, and
 * inline credential errors.
 */
package ar.com.zalvafen.login.analytics.interactors.login

import app.analytics2.DetailedAppErrorEvent

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class LoginScreenAnalyticsInteractor : BaseAnalyticsInteractor(ANALYTIC_SCREEN_NAME, "login") {

    companion object {
        private const val emailLoginMethod = "mail"
        private const val phoneLoginMethod = "phone number"
        private const val ANALYTIC_SCREEN_NAME = "Ingresar a Portal Ejemplo"

        private const val passwordRecoveryFlow = "recupero de contraseña"
        private const val userRecoveryFlow = "recupero de usuario"
    }

    /**
     * The boolean maps to "mail" or "phone number", and the result is stored in loginMethod for
     * the events sent afterwards.
     */
    override fun setUpLoginMethod(isUserEmail: Boolean) {
        loginMethod = if (isUserEmail) emailLoginMethod else phoneLoginMethod
    }

    fun trackInfoOnclick() = trackUIInteraction("información")

    /**
     * Inline errors are reported as user errors with code "401" and HTTP 401. A null
     * errorCodeMessage becomes "mensaje no disponible".
     */
    fun trackInlineErrors(errorCodeMessage: String?, errorMessage: String) = sendEvent(DetailedAppErrorEvent(
            flow = flow,
            screenName = screenName,
            errorType = "user",
            errorCode = "401",
            errorCodeMessage = errorCodeMessage ?: "mensaje no disponible",
            errorMessage = errorMessage,
            httpCode = 401)
    )

    fun trackRecoveryClick(element: String) {
        // The flow changes for this one event only: "Recuperar contraseña" selects password
        // recovery and any other text selects user recovery. Afterwards the flow is set back to
        // "login".
        flow = if (element == "Recuperar contraseña") passwordRecoveryFlow else userRecoveryFlow
        trackUIInteraction(element)
        flow = "login"
    }
}
