/*
 * Immutable state for the password-recovery user step: the entered user name, errors keyed by
 * field, and screen progress.
 */
package ar.com.zalvafen.login.view.model

import app.model.InputModel

data class PasswordRecoveryUserUIState(
    val userName: InputModel = InputModel(),
    val fieldErrors: Map<PasswordRecoveryUserField, PasswordRecoveryUserError> = emptyMap(),
    val screenState: PasswordRecoveryUserState = PasswordRecoveryUserState.Idle
)
