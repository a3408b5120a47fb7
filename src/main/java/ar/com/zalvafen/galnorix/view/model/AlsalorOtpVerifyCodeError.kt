/*
 * Describes each outcome of an OTP code check as a fixed set of screen flags: enabled buttons,
 * error view, countdown stop, code entry and clearing of the typed code. Subtypes only choose
 * constructor values, so callers can read flags instead of branching on type.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.R

/**
 * With the defaults, both buttons are on, nothing is shown, the countdown keeps running and entry
 * is disabled. GenericError uses all of them.
 */
sealed class AlsalorOtpVerifyCodeError(
    val title: String? = null,
    val enablePrimaryButton: Boolean = true,
    val enableSecondaryButton: Boolean = true,
    val stopCountDown: Boolean = false,
    val showErrorView: Boolean = false,
    val enableEnterCodeView: Boolean = false,
    val clearCode: Boolean = false,
    val secondaryButtonText: Int = R.string.code_input_resend_code_button
) {
    /**
     * Locks code entry and stops the countdown, so the secondary resend button is the only one
     * enabled.
     */
    class BloquedTokenError(title: String?) : AlsalorOtpVerifyCodeError(
        title = title,
        enablePrimaryButton = false,
        enableSecondaryButton = true,
        showErrorView = true,
        stopCountDown = true,
        enableEnterCodeView = false,
        clearCode = false
    )

    object TimesUpError : AlsalorOtpVerifyCodeError(
        enablePrimaryButton = false,
        enableSecondaryButton = true,
        showErrorView = true
    )

    /**
     * Keeps the countdown and entry active but clears the code so the user can retype, while
     * resend stays disabled.
     */
    class FailTokenError(title: String?) :
        AlsalorOtpVerifyCodeError(
            title = title,
            enableSecondaryButton = false,
            showErrorView = true,
            stopCountDown = false,
            enableEnterCodeView = true,
            clearCode = true
        )

    class ShowWarning(title: String?) : AlsalorOtpVerifyCodeError(
        title,
        enablePrimaryButton = true,
        enableSecondaryButton = false,
        stopCountDown = false,
        showErrorView = true,
        enableEnterCodeView = true,
        clearCode = true
    )

    object NoError : AlsalorOtpVerifyCodeError(enablePrimaryButton = true, enableSecondaryButton = false, enableEnterCodeView = true, clearCode = true)

    object GenericError : AlsalorOtpVerifyCodeError()
}
