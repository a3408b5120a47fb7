package ar.com.zalvafen.login.view.model

import app.model.CodeInputModel


/**
 * Represents the state of the UI for the One-Time Password (OTP) recovery screen.
 *
 * This immutable data class holds all the necessary information to render the OTP verification UI,
 * including user-provided input, countdown status, and the screen state.
 *
 * @property userName The username or email of the user.
 * @property tokenCheck The temporary token used to validate the operation for the password recovery.
 * @property isUserEmail Flag indicating whether the userName is an email address.
 * @property countdownTime The remaining countdown time.
 * @property isCountdownActive Flag indicating if the countdown is currently running.
 * @property codeInputModel The state for the OTP code input field.
 * @property screenState The current state of the screen.
 */
data class PasswordRecoveryOTPUIState(
    val userName: String = "",
    val tokenCheck: String? = null,
    val isUserEmail: Boolean = false,
    val codeInputModel: CodeInputModel = CodeInputModel(),
    val countdownTime: Long = 0,
    val isCountdownActive: Boolean = false,
    val screenState: PasswordRecoveryOTPState = PasswordRecoveryOTPState.Idle
)
