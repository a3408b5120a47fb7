/*
 * The two format errors a recovery identifier can raise: a bad email or a bad line number.
 */
package ar.com.zalvafen.login.view.model

sealed class PasswordRecoveryUserError {

    data object InvalidEmailFormat : PasswordRecoveryUserError()

    data object InvalidLineNumberFormat : PasswordRecoveryUserError()
}
