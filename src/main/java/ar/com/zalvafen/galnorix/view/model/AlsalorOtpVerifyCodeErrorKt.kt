/*
 * Turns a backend OTP result code and an optional message into one of the verification states.
 * Only the blocked, failed and warning states carry the message as their title.
 */
@file:JvmName("AlsalorOtpVerifyCodeErrorKt")

package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError.BloquedTokenError
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError.FailTokenError
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError.GenericError
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError.NoError
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError.ShowWarning
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError.TimesUpError

const val SHOW_WARNING_CODE = 1

// Maps the backend OTP result code to the state shown on the verification screen
fun getOtpBusinessError(errorCode: Int?, message: String? = null): AlsalorOtpVerifyCodeError = when (errorCode){
    // Branches hold distinct values, so their order does not matter. A null or unlisted code such
    // as 604 falls to else and yields TimesUpError.
    601, 602 -> BloquedTokenError(message)
    603 -> FailTokenError(message)
    0 -> NoError
    600, 605 -> GenericError
    SHOW_WARNING_CODE -> ShowWarning(title = message)
    else -> TimesUpError
}
