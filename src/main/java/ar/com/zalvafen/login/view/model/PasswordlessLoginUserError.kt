/*
 * Closed set of validation errors for the passwordless login username, stored per field in the UI
 * state's error map.
 */
package ar.com.zalvafen.login.view.model

sealed class PasswordlessLoginUserError {
    data object InvalidLineNumber : PasswordlessLoginUserError()
    data object InvalidLineNumberFormat : PasswordlessLoginUserError()
    data object InvalidEmailFormat : PasswordlessLoginUserError()
}
