/*
 * Events the user name screen sends to its host, one subtype per kind of interaction, so the
 * activity's when expression can handle each case.
 */
package ar.com.zalvafen.login.view.passwordlessLogin.user.screens

import app.model.InputError

sealed class PasswordlessLoginUserActions {
    data class OnUserNameTextChange(val userNameText: String) : PasswordlessLoginUserActions()
    data class OnUserNameInputError(val inputError: InputError) : PasswordlessLoginUserActions()
    data class OnValidUsername(val userName: String, val isUserEmail: Boolean) : PasswordlessLoginUserActions()
    data class OnSendCode(val element: String) : PasswordlessLoginUserActions()
    data class OnRecoverUser(val element: String) : PasswordlessLoginUserActions()
    /**
     * Carries no data, so one shared object serves every occurrence.
     */
    data object OnServerError : PasswordlessLoginUserActions()
}
