package ar.com.zalvafen.login.view.model

/**
 * Sealed, so a when over these errors covers every case without an else branch.
 */
internal sealed class FieldError {
    /**
     * Only credential and recaptcha errors carry a message, and that message may be null.
     */
    internal data class BadCredentials(
        val errorCodeMessage: String?
    ) : FieldError()

    internal data object EmptyMessage : FieldError()

    internal data class LowRecaptchaScore(
        val errorCodeMessage: String?
    ) : FieldError()

    internal data object PasswordEqualsUser: FieldError()

    internal data object InvalidUsername : FieldError()

    internal data object InvalidPassword : FieldError()
}
