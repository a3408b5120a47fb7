/*
 * Declares the events an OTP screen can emit: choosing another line, sending a code, editing one
 * digit, validating, and errors.
 */
package alsalor.otp.screens

sealed class AlsalorOtpEvent2 {

        data class OnSelectAnotherLine(val element: String) : AlsalorOtpEvent2()

        data class OnSendCodeClicked(val element: String) : AlsalorOtpEvent2()

        data class OnValidateOTPGenericError(val code: Int, val message: String?) :
            AlsalorOtpEvent2()

        data class OnOTPDigitChange(val index: Int, val newValue: String) :
            AlsalorOtpEvent2()

        data class OnValidateOTPCode(val element: String, val otpCode: String) :
            AlsalorOtpEvent2()

        /**
         * A data object, so it carries no payload and gets generated equals and toString.
         */
        data object OnValidationCompleted : AlsalorOtpEvent2()

}
