/*
 * Immutable state for passwordless-login code entry, combining the user name, code input,
 * countdown, an optional CodeStatus error and a PasswordlessLoginOTPState outcome.
 */
package ar.com.zalvafen.login.view.model

import app.model.CodeInputModel
import app.model.CodeStatus

data class PasswordlessLoginOTPUIState(
    val userName: String = "",
    val tokenCheck: String? = null,
    val isUserEmail: Boolean = false,
    val codeInputModel: CodeInputModel = CodeInputModel(),
    val countdownTime: Long = 0,
    val isCountdownActive: Boolean = false,
    val fieldError: CodeStatus? = null,
    val screenState: PasswordlessLoginOTPState = PasswordlessLoginOTPState.Idle
)
