/*
 * Defines the closed set of events for the OTP login screen as a sealed hierarchy, so a when over
 * it can be exhaustive without an else branch; each event carries only its own payload.
 */
package ar.com.zalvafen.login.view.passwordlessLogin.otp.screens

import app.model.CodeInputError

sealed class PasswordlessLoginOTPActions {

    /**
     * Carries the position of the changed slot along with its new text.
     */
    data class OnOTPDigitChange(val index: Int, val digit: String) : PasswordlessLoginOTPActions()

    data object OnResendCode : PasswordlessLoginOTPActions()

    data class OnOTPCodeInputError(val inputError: CodeInputError) : PasswordlessLoginOTPActions()

    data object OnSuccessFanLogin : PasswordlessLoginOTPActions()

    data object OnSuccessNotFanLogin : PasswordlessLoginOTPActions()

    data object OnServerError : PasswordlessLoginOTPActions()

    data class OnContinue(
        val userName:String,
        val isUserEmail: Boolean,
        val tokenCheck:String?
    ) : PasswordlessLoginOTPActions()

    data class OnTrackLoaderScreen(val screenName: String) : PasswordlessLoginOTPActions()

    data class OnUserNameError(
        val userName: String,
        val isUserEmail: Boolean,
        val error: Int
    ) : PasswordlessLoginOTPActions()
}
