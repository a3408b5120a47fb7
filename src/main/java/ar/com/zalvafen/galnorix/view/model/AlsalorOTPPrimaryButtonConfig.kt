/*
 * Holds visibility, an optional label and the enabled flag for the primary OTP button.
 */
package ar.com.zalvafen.galnorix.view.model

data class AlsalorOTPPrimaryButtonConfig(
    val showButton: Boolean = true,
    val buttonText: String? = null,
    val enableButton: Boolean = true

)
