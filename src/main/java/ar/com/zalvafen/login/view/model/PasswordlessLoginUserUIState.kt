/*
 * An immutable snapshot of the passwordless login screen; its defaults are an empty input, no
 * field errors and the Idle state.
 */
package ar.com.zalvafen.login.view.model

import app.model.InputModel

data class PasswordlessLoginUserUIState(
    val userName: InputModel = InputModel(),
    val fieldErrors: Map<PasswordlessLoginUserField, PasswordlessLoginUserError> = emptyMap(),
    val screenState: PasswordlessLoginUserState = PasswordlessLoginUserState.Idle
)
