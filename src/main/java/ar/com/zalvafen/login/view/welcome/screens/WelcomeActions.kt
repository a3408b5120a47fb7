/*
 * Actions the welcome screen raises for the login, register and soft-login button clicks, each
 * carrying an element string.
 */
package ar.com.zalvafen.login.view.welcome.screens

sealed class WelcomeActions {
    data class OnLoginButtonClick(val element: String): WelcomeActions()
    data class OnRegisterButtonClick(val element: String): WelcomeActions()
    data class OnSoftLoginButtonClick(val element: String): WelcomeActions()
}
