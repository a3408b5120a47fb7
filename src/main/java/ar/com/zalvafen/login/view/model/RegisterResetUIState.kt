package ar.com.zalvafen.login.view.model

import app.model.InputModel

// Define la clase para el estado de la UI
data class RegisterResetUIState(
    val password: InputModel = InputModel(),
    val repeatPassword: InputModel = InputModel(),
    val passwordStrengthState: PasswordStrengthState = PasswordStrengthState(),
    val isPasswordStrongEnough: Boolean = false,
    val passwordError: PasswordFieldError? = null,
    val repeatPasswordError: PasswordFieldError? = null,
    val screenState: RegisterResetState = RegisterResetState.Idle
)
