/*
 * Holds the password entry screen state; isPasswordValid is recomputed from the current password
 * text on each read and is never stored.
 */
package app.login.ui

import app.model.InputModel
import ar.com.zalvafen.login.utils.isValidPassword
import ar.com.zalvafen.login.view.model.LoginState

data class PasswordEntryUIState(
    val username: String = "",
    val password: InputModel = InputModel(),
    val screenState: LoginState = LoginState.Idle
) {

    val isPasswordValid: Boolean get() = password.textValue.isValidPassword()
}
