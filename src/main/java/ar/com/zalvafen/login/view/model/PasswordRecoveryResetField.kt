package ar.com.zalvafen.login.view.model

/**
 * Enum representing the fields of the password reset screen.
 */
enum class PasswordRecoveryResetField {
    /**
     * Declaration order sets ordinal; PASSWORD precedes REPEAT_PASSWORD.
     */
    PASSWORD,
    REPEAT_PASSWORD
}
