/*
 * Mutable success-screen state that starts with no texts and the secondary button hidden.
 */
package app.mp.state

data class MPSuccessUIState(
	var bannerText: String? = null,
	var secondaryButtonText: String? = null,
	var showSecondaryButton: Boolean = false
)
