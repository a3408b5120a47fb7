/*
 * States of the OTP registration screen, covering sending, validating, resend-limit and failure
 * cases; only the two failure variants carry server details.
 */
package ar.com.zalvafen.login.view.model

sealed class RegisterOTPState {

    data object Idle : RegisterOTPState()
    data object Success : RegisterOTPState()
    data object ValidatingOTPCode : RegisterOTPState()
    data object SendingOTPCode : RegisterOTPState()
    data object OTPResendLimitExceeded : RegisterOTPState()
    /**
     * errorCodeMessage is nullable, so a server error can arrive with codes but no text.
     */
    data class ServerError(val httpCode: Int, val errorCode: Int, val errorCodeMessage: String?) :
        RegisterOTPState()

    /**
     * Also carries a nullable message alongside its error code.
     */
    data class InvalidLineNumber(val errorCode: Int, val errorMessage: String?) : RegisterOTPState()
}
