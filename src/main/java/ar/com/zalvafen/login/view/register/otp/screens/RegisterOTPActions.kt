/*
 * Defines the closed set of actions for the registration OTP screens: success and error results,
 * resend and continue requests, digit edits and screen-tracking names. Being sealed, it has every
 * subtype declared here.
 */
package ar.com.zalvafen.login.view.register.otp.screens

internal sealed class RegisterOTPActions {
    data class OnSuccess(val lineNumber: String, val tokenCheck: String) : RegisterOTPActions()
    data class OnLineNumberError(val lineNumber: String, val error: Int, val errorCode: Int, val errorMessage: String?) :
        RegisterOTPActions()

    data object OnResendCode : RegisterOTPActions()
    data object OnContinue : RegisterOTPActions()
    data object OnOTPResendLimitExceeded : RegisterOTPActions()
    /**
     * Carries a position and its new text; digit is a String, so it may hold any text, including
     * empty.
     */
    data class OnOTPDigitChange(val index: Int, val digit: String) : RegisterOTPActions()
    data class OnServerError(val httpCode: Int, val errorCode: Int, val errorCodeMessage: String?) : RegisterOTPActions()
    data class OnLoadingTrackScreen(val screenName: String) : RegisterOTPActions()
}
