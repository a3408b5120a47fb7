/*
 * Events the user-name screen sends to its activity. Because the type is sealed, the activity's
 * when can cover every event without an else branch.
 */
package ar.com.zalvafen.login.view.passwordRecovery.user.screens

import app.model.InputError

sealed class PasswordRecoveryUserActions {
    data class OnUserNameTextChange(val userNameText: String) : PasswordRecoveryUserActions()
    data class OnUserNameInputError(val inputError: InputError) : PasswordRecoveryUserActions()
    data object OnSendCode : PasswordRecoveryUserActions()
    data object OnServerError : PasswordRecoveryUserActions()
    /**
     * Carries the name together with whether it is an email, so the next screen is told which kind
     * it received.
     */
    data class OnValidUsername(
        val userName: String,
        val isUserEmail: Boolean
    ) : PasswordRecoveryUserActions()

    data class OnRecoverUser(val element: String) : PasswordRecoveryUserActions()
}
