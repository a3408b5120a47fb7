/*
 * Wraps the single page value that configures an OTP view.
 */
package ar.com.zalvafen.galnorix.view.model

data class AlsalorOtpViewConfig(
    val page: AlsalorOtpPage,
)
