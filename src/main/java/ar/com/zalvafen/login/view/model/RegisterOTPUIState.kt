/*
 * Holds the full OTP entry screen state: line number, optional check token, code input, resend
 * countdown, field status and screen state, all starting empty, inactive and Idle.
 */
package ar.com.zalvafen.login.view.model

import app.model.CodeInputModel

import app.model.CodeStatus

data class RegisterOTPUIState(
    val lineNumber: String = "",
    val tokenCheck: String? = null,
    val codeInputModel: CodeInputModel = CodeInputModel(),
    val countdownTime: Long = 0L,
    val isCountdownActive: Boolean = false,
    val fieldError: CodeStatus? = null,
    val screenState: RegisterOTPState = RegisterOTPState.Idle
)
