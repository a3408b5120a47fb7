/*
 * Defines the sealed set of events for the password recovery reset screen: text changes and input
 * errors for the password and repeat fields, save and code errors carrying a numeric code, and
 * three payload-free signals.
 */
package ar.com.zalvafen.login.view.passwordRecovery.reset.screens

import app.model.InputError

/**
 * Because the class is sealed, a `when` over these actions can be exhaustive without an else
 * branch.
 */
sealed class PasswordRecoveryResetActions {
    data class OnPasswordTextChange(
        val text: String,
    ) : PasswordRecoveryResetActions()

    data class OnRepeatPasswordTextChange(
        val text: String,
    ) : PasswordRecoveryResetActions()

    data class OnPasswordInputError(
        val inputError: InputError,
    ) : PasswordRecoveryResetActions()

    data class OnRepeatPasswordInputError(
        val inputError: InputError,
    ) : PasswordRecoveryResetActions()

    /**
     * The message is nullable, so handlers must accept an error code that arrives without any
     * text.
     */
    data class OnPasswordSaveError(
        val errorCode: Int,
        val errorCodeMessage: String?,
    ) : PasswordRecoveryResetActions()

    data class OnInvalidCodeError(
        val errorCode: Int,
        val errorMessage: String?,
    ) : PasswordRecoveryResetActions()

    data class OnExpiredCodeError(
        val errorCode: Int,
        val errorMessage: String?,
    ) : PasswordRecoveryResetActions()

    /**
     * Data objects carry no payload, and each is a single instance with a readable `toString`.
     */
    data object OnConfirmPassword : PasswordRecoveryResetActions()

    data object OnServerError : PasswordRecoveryResetActions()

    data object OnSuccessPasswordSaved : PasswordRecoveryResetActions()
}
