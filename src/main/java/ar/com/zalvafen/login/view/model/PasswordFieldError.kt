package ar.com.zalvafen.login.view.model

/**
 * Sealed class representing possible errors in the password field.
 */

sealed class PasswordFieldError {
    /**
     * The entered passwords do not match.
     */
    data object NoMatchingPasswords : PasswordFieldError()

    /**
     * The password does not meet strength requirements.
     */
    data object PasswordStrengthNotMet : PasswordFieldError()
}
