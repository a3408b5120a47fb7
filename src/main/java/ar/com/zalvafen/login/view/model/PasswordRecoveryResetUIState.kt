/*
 * Immutable snapshot of the reset screen: both password inputs, their strength and per-field
 * errors, whether confirm is enabled, and the latest reset outcome.
 */
package ar.com.zalvafen.login.view.model

import app.model.InputModel

/**
 * The defaults give a disabled confirm button, no field errors and an Idle screenState.
 */
data class PasswordRecoveryResetUIState(
    val password: InputModel = InputModel(),
    val repeatPassword: InputModel = InputModel(),
    val isUserEmail: Boolean = false,
    val passwordStrengthState: PasswordStrengthState = PasswordStrengthState(),
    val isConfirmButtonEnabled: Boolean = false,
    val passwordError: PasswordFieldError? = null,
    val repeatPasswordError: PasswordFieldError? = null,
    val screenState: PasswordRecoveryResetState = PasswordRecoveryResetState.Idle
)
