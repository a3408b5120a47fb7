/*
 * Holds the primary button's optional label and whether it is enabled, which defaults to true.
 */
package ar.com.zalvafen.galnorix.view.model

data class DataSharingOTPPrimaryButtonConfig(
    val buttonText: String? = null,
    val enableButton: Boolean = true,
)
