/*
 * Tracks the three entry buttons on the welcome screen as UI interactions in the "login" flow.
 */
package ar.com.zalvafen.login.analytics.interactors.login

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class WelcomeScreenAnalyticsInteractor : BaseAnalyticsInteractor(ANALYTIC_SCREEN_NAME, "login") {
    companion object {
        private const val ANALYTIC_SCREEN_NAME = "te damos la bienvenida"
        private const val loginUIInteractionName = "Ingresar con contraseña"
        private const val registerUIInteractionName = "Registrarme"
        private const val softLoginUIInteractionName = "Ingresar sin contraseña"
    }

    fun trackLoginButtonClicked() = trackUIInteraction(loginUIInteractionName)
    /**
     * The register tap is reported under the "registro" flow. The flow then returns to "login" so
     * later taps keep their usual flow.
     */
    fun trackRegisterButtonClicked() {
        flow = "registro"
        trackUIInteraction(registerUIInteractionName)
        flow = "login"
    }

    fun trackSoftLoginButtonClicked() = trackUIInteraction(softLoginUIInteractionName)
}
