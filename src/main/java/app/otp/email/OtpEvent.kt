/*
 * Lists the events the email code screen can raise, from digit edits and code requests to
 * validation outcomes. Because the class is sealed, a when expression can match every case.
 */
package app.otp.email

sealed class OtpEvent {

    data class OnOtpDigitChange(
        val index: Int, val newValue: String
    ) : OtpEvent()


    data class OnValidateOtpCode(val element: String, val otpCode: String) : OtpEvent()

    data object OnRequestCodeClicked : OtpEvent()

    data object OnTooManyTriesError : OtpEvent()

    data class OnValidateOtpCodeError(val errorMessage: String) : OtpEvent()

    data class OnValidationCompleted(
        val otpKey: String,
        val validationHash: String
    ) : OtpEvent()

}
