/*
 * Tracks welcome-screen buttons as UI interactions under the login flow.
 */
package ar.com.zalvafen.login.analytics.iteractors.login

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class WelcomeScreenAnalyticsInteractor : BaseAnalyticsInteractor(
    screenName = "¡Hola! Te damos la bienvenida",
    flow = "login",
) {

    fun trackLoginButtonClicked() {
        trackUIInteraction(text = "Ingresar con contraseña")
    }

    fun trackRegisterButtonClicked() {
        // The register click is reported under "registro", then flow goes back to "login" so later
        // clicks keep the login flow.
        flow = "registro"
        trackUIInteraction(text = "Registrarme")
        flow = "login"
    }

    fun trackSoftLoginButtonClicked() {
        trackUIInteraction(text = "Ingresar sin contraseña")
    }
}
