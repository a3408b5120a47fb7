/*
 * Maps a verification code to its error; any code other than 601, 602, 603 or 0, including null,
 * gives TimesUpError and drops the message.
 */
package ar.com.zalvafen.galnorix.view.model

/**
 * Maps a verification error code to its error.
 */
fun getBusinessError(
    errorCode: Int?,
    errorMessage: String? = null
): DataSharingOTPVerifyError =
    when (errorCode) {
        601, 602 -> DataSharingOTPVerifyError.BlockedTokenError(errorMessage)
        603 -> DataSharingOTPVerifyError.InvalidCodeError(errorMessage)
        0 -> DataSharingOTPVerifyError.NoError
        else -> DataSharingOTPVerifyError.TimesUpError
    }
