/*
 * Error kinds for registration fields; only a malformed line number exists.
 */
package ar.com.zalvafen.login.view.model

sealed class RegisterUserError {

    data object InvalidLineNumberFormat : RegisterUserError()
}
