/*
 * Registration screen state: line number input, dialog flag, field errors and screen state,
 * starting empty and Idle.
 */
package ar.com.zalvafen.login.view.model

import app.model.InputModel

data class RegisterUserUIState(
    val lineNumber: InputModel = InputModel(),
    val showLineNumberDialog: Boolean = false,
    val fieldErrors: Map<RegisterUserField, RegisterUserError> = emptyMap(),
    val screenState: RegisterUserState = RegisterUserState.Idle
)
