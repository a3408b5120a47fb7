/*
 * Defines the closed set of events for the password entry step: a password change, clicks that
 * carry an element string, five error variants each with a nullable code and message, and two
 * success signals.
 */
package login.passwordentry

sealed class LoginEvent2 {
    data class OnPasswordChange(val password: String) : LoginEvent2()

    data class OnForgotPasswordClicked(val element: String) : LoginEvent2()

    /**
     * Each error variant holds the same nullable code and message pair, so handlers must cope with
     * either being absent.
     */
    data class OnWrongCredentialsError(
        val code: Int?,
        val message: String?
    ) : LoginEvent2()

    data class ShowInternalServerError(
        val code: Int?,
        val message: String?
    ) : LoginEvent2()

    data class ShowTimeOutError(
        val code: Int?,
        val message: String?
    ) : LoginEvent2()

    data class ShowInconsistentCredentialsError(
        val code: Int?,
        val message: String?
    ) : LoginEvent2()

    data class ShowGenericError(
        val code: Int?,
        val message: String?
    ) : LoginEvent2()

    /**
     * A data object has no fields, so every OnSuccessLogin equals every other.
     */
    data object OnSuccessLogin : LoginEvent2()

    data object OnSuccessPasswordStep : LoginEvent2()

    data class OnContinueClicked(val element: String) : LoginEvent2()

    data class OnEntryWithAnotherUserClicked(val element: String) : LoginEvent2()
}
