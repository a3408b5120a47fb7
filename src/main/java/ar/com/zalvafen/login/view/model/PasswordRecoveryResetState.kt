/*
 * Closed set of password-reset outcomes: Idle until a result arrives, Success, ServerError, and
 * three failures that each carry an error code and an optional message.
 */
package ar.com.zalvafen.login.view.model

sealed class PasswordRecoveryResetState {

    data object Idle : PasswordRecoveryResetState()

    data object Success : PasswordRecoveryResetState()

    data class InvalidCode(
        val errorCode: Int,
        val errorMessage: String?
    ) : PasswordRecoveryResetState()

    data object ServerError : PasswordRecoveryResetState()

    data class ExpiredCode(
        val errorCode: Int,
        val errorMessage: String?

    ) : PasswordRecoveryResetState()

    /**
     * Its message field is named errorCodeMessage, not errorMessage as in the other two failures.
     */
    data class PasswordSaveError(
        val errorCode: Int,
        val errorCodeMessage: String?
    ) : PasswordRecoveryResetState()
}
