/*
 * Maps a numeric recharge error code to the matching RechargeError. Only the variants that show
 * card details receive the card name and last digits. The 220s and the 450s share variants, and
 * null card details become empty strings.
 */
@file:JvmName("RechargeErrorKt")

package ar.com.zalvafen.galnorix.view.model

/**
 * Any code that is not listed falls to ErrorTax; for example, 453 gives ErrorTax, while 220 gives
 * ErrorGeneric.
 */
fun getRechargeError(
    errorCode: Int,
    cardName: String? = null,
    lastDigits: String? = null
): RechargeError = when (errorCode) {
    221 -> RechargeError.IncorrectDataError(errorCode, cardName.orEmpty(), lastDigits.orEmpty())
    222 -> RechargeError.InsufficientFoundCardError(errorCode)
    223 -> RechargeError.DeniedCardError(errorCode, cardName.orEmpty(), lastDigits.orEmpty())
    220 -> RechargeError.ErrorGeneric(errorCode)
    452 -> RechargeError.IncorrectDataError(errorCode, cardName.orEmpty(), lastDigits.orEmpty())
    450 -> RechargeError.InsufficientFoundCardError(errorCode)
    451 -> RechargeError.DeniedCardError(errorCode, cardName.orEmpty(), lastDigits.orEmpty())
    454 -> RechargeError.PaymentUnauthorizedError(errorCode, cardName.orEmpty(), lastDigits.orEmpty())
    455 -> RechargeError.CouldNotProcessZenvaDorError(errorCode)

    else -> RechargeError.ErrorTax(errorCode)
}
