/*
 * Describes the secondary button, which is hidden and disabled by default, with an optional
 * countdown.
 */
package ar.com.zalvafen.galnorix.view.model

data class DataSharingOTPSecondaryButtonConfig(
    val enableButton: Boolean = false,
    val countDown: CatitCountDownConfig? = null,
    val showButton: Boolean = false,
)
