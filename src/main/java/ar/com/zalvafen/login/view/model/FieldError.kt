/*
 * Defines a closed set of field-level login errors, so a `when` over them can be exhaustive; two
 * cases carry a message, the others are singletons.
 */
package ar.com.zalvafen.login.view.model

sealed class FieldError {
    /**
     * The message is nullable, so code that reads it must handle its absence.
     */
    data class BadCredentials(
        val errorCodeMessage: String?
    ) : FieldError()

    data object EmptyMessage : FieldError()

    data class LowRecaptchaScore(
        val errorCodeMessage: String?
    ) : FieldError()

    data object PasswordEqualsUser: FieldError()

    data object InvalidUsername : FieldError()

    data object InvalidPassword : FieldError()
}
