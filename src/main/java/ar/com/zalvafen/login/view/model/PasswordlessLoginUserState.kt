/*
 * Outcome of the passwordless login screen: Idle until a result arrives, then Success or
 * ServerError.
 */
package ar.com.zalvafen.login.view.model

sealed class PasswordlessLoginUserState {
    data object Idle : PasswordlessLoginUserState()

    /**
     * Success records a flag telling whether the user was identified as an email.
     */
    data class Success(val isUserEmail: Boolean) : PasswordlessLoginUserState()

    data object ServerError : PasswordlessLoginUserState()
}
