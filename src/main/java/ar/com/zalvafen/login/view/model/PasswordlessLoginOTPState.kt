/*
 * Sealed set of outcomes for requesting a passwordless-login code, so a when over it can be
 * exhaustive.
 */
package ar.com.zalvafen.login.view.model

sealed class PasswordlessLoginOTPState {

    data object Idle : PasswordlessLoginOTPState()

    data object InvalidUser : PasswordlessLoginOTPState()

    data object ServerError : PasswordlessLoginOTPState()

    data object LowRecaptchaScore : PasswordlessLoginOTPState()

    data object SendingOTPCode : PasswordlessLoginOTPState()

    /**
     * The only outcome that carries data: a LoginSuccessType value.
     */
    data class Success(val loginType: LoginSuccessType) : PasswordlessLoginOTPState()
}
