/*
 * Holds the secondary OTP button's enabled flag and an optional countdown; it is disabled by
 * default.
 */
package ar.com.zalvafen.galnorix.view.model

data class AlsalorOTPSecondaryButtonConfig(
    val enableButton: Boolean = false,
    val countDown: CatitCountDownConfig? = null
)
