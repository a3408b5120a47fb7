/*
 * A closed set of the actions the success screen can send to its host.
 */
package ar.com.zalvafen.login.view.passwordRecovery.success.screens

sealed class PasswordRecoverySuccessActions {
    data object OnBackToMain : PasswordRecoverySuccessActions()
}
