/*
 * Outcomes of a password reset screen: Idle, Success, or one of three failures, each carrying an
 * error code and an optional message.
 */
package ar.com.zalvafen.login.view.model

sealed class RegisterResetState {

    data class ExpiredCode(val errorCode: Int, val errorMessage: String?) : RegisterResetState()

    data class InvalidCode(val errorCode: Int, val errorMessage: String?) : RegisterResetState()

    data class PasswordSaveError(val errorCode: Int, val errorMessage: String?) : RegisterResetState()

    data object Idle : RegisterResetState()
    data object Success : RegisterResetState()
}
