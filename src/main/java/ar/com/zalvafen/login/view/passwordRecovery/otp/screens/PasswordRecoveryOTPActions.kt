/*
 * Defines the closed set of events for the password recovery OTP screen, so a when over it can
 * cover every case without an else branch. Data classes carry results, error codes or input
 * changes, while data objects mark events with no payload.
 */
package ar.com.zalvafen.login.view.passwordRecovery.otp.screens

import app.model.CodeInputError

sealed class PasswordRecoveryOTPActions {

    data class OnSuccess(val userName: String, val isUserEmail: Boolean, val tokenCheck: String?) : PasswordRecoveryOTPActions()

    data class OnUserNameError(val userName: String, val isUserEmail: Boolean, val error: Int, val errorCode: Int, val errorCodeMessage: String?) : PasswordRecoveryOTPActions()

    /**
     * errorCodeMessage defaults to null, so callers may pass only the HTTP and error codes.
     */
    data class OnServerError(val httpCode: Int, val errorCode: Int, val errorCodeMessage: String? = null) : PasswordRecoveryOTPActions()

    data object OnOTPResendLimitExceeded : PasswordRecoveryOTPActions()

    data class OnOTPCodeInputError(val inputError: CodeInputError, val errorCode: Int, val errorCodeMessage: String? = null) : PasswordRecoveryOTPActions()

    data class OnOTPDigitChange(val index: Int, val digit: String) : PasswordRecoveryOTPActions()

    data object OnResendCode : PasswordRecoveryOTPActions()

    data object OnContinue : PasswordRecoveryOTPActions()

    data class OnTrackLoaderScreenView(val screenName: String) : PasswordRecoveryOTPActions()
}
