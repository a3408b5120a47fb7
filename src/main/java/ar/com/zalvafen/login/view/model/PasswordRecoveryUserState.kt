/*
 * Outcome of the recovery user step: Idle, ServerError, or Success with an isUserEmail flag.
 */
package ar.com.zalvafen.login.view.model

sealed class PasswordRecoveryUserState {

    data object Idle : PasswordRecoveryUserState()

    data class Success(
        val isUserEmail: Boolean
    ) : PasswordRecoveryUserState()

    data object ServerError : PasswordRecoveryUserState()
}
