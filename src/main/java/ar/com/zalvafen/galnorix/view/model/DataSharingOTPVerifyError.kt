/*
 * Each case fixes a set of screen flags for one outcome of checking a code: which buttons are
 * enabled, whether the countdown stops, whether an error view shows, whether the entered code is
 * cleared and whether code entry stays usable.
 */
package ar.com.zalvafen.galnorix.view.model

import resources.StringResources

sealed class DataSharingOTPVerifyError(
    val message: String? = null,
    val secondaryButtonText: Int? = null,
    val enablePrimaryButton: Boolean = true,
    val enableSecondaryButton: Boolean = true,
    val stopCountDown: Boolean = false,
    val showErrorView: Boolean = false,
    val clearCode: Boolean = false,
    val enableEnterCodeView: Boolean = true,
) {
    /**
     * The no-error case disables both buttons and clears the code, without showing the error view.
     */
    object NoError : DataSharingOTPVerifyError(
        enablePrimaryButton = false,
        enableSecondaryButton = false,
        clearCode = true,
    )
    /**
     * Uses the same flags as BlockedTokenError but carries no message.
     */
    object TimesUpError : DataSharingOTPVerifyError(
        secondaryButtonText = StringResources.dataSharingOtpSecondaryButtonText,
        enablePrimaryButton = false,
        stopCountDown = true,
        showErrorView = true,
        clearCode = true,
        enableEnterCodeView = false,
    )
    /**
     * The positional arguments map to message, secondaryButtonText and then false for
     * enablePrimaryButton, so enableSecondaryButton keeps its default of true.
     */
    class BlockedTokenError(
        message: String?
    ) : DataSharingOTPVerifyError(
        message,
        StringResources.dataSharingOtpSecondaryButtonText,
        false,
        stopCountDown = true,
        showErrorView = true,
        clearCode = true,
        enableEnterCodeView = false,
    )
    /**
     * Unlike the time-out and blocked cases, this keeps the countdown running and code entry
     * usable.
     */
    class InvalidCodeError(message: String?) : DataSharingOTPVerifyError(
        message,
        enablePrimaryButton = false,
        enableSecondaryButton = false,
        showErrorView = true,
        enableEnterCodeView = true,
    )
}
