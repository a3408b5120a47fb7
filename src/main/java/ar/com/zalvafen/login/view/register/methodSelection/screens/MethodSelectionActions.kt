/*
 * Lists the three taps the method selection screen reports to its host.
 */
package ar.com.zalvafen.login.view.register.methodSelection.screens

sealed class MethodSelectionActions {
    data object OnEmailButtonClick: MethodSelectionActions()
    data object OnBackToLogin: MethodSelectionActions()
    data object OnMobileLineButtonClick: MethodSelectionActions()
}
