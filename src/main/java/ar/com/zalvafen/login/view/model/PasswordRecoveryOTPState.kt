package ar.com.zalvafen.login.view.model

/**
 * Represents the possible states of the OTP verification screen during password recovery.
 */
sealed class PasswordRecoveryOTPState {
    /**
     * Initial state of the OTP screen.
     */
    data object Idle : PasswordRecoveryOTPState()

    /**
     * Loading state while the system is sending the OTP code.
     */
    data object SendingOTPCode : PasswordRecoveryOTPState()

    /**
     * Loading state while the system is validating the OTP code.
     */
    data object ValidatingOTPCode : PasswordRecoveryOTPState()

    /**
     * A server error occurred during the OTP process.
     * @param httpCode The HTTP status code.
     * @param errorCode The internal or server-provided error code.
     * @param errorCodeMessage An optional error message.
     */
    data class ServerError(
        val httpCode: Int,
        val errorCode: Int,
        val errorCodeMessage: String? = null,
    ) : PasswordRecoveryOTPState()

    /**
     * The user is not valid for the password recovery.
     * @param errorCode The internal or server-provided error code.
     * @param errorCodeMessage An optional error message.
     */
    data class InvalidUser(val errorCode: Int, val errorCodeMessage: String?) : PasswordRecoveryOTPState()

    /**
     * The user has exceeded the maximum number of attempts to resend the OTP.
     */
    data object OTPResendLimitExceeded : PasswordRecoveryOTPState()

    /**
     * The OTP was successfully verified.
     */
    data object Success : PasswordRecoveryOTPState()
}
