/*
 * Declares the closed set of pack actions, so a when over PackEvent can cover each case; each of
 * the three carries two strings and an isRoaming flag.
 */
package app.galnorix.ui

sealed class PackEvent {
    data class OnBuyPackClick(
        val element: String,
        val component: String,
        val isRoaming: Boolean,
    ) : PackEvent()

    data class OnRoamingBuyPackClick(
        val element: String,
        val component: String,
        val isRoaming: Boolean,
    ) : PackEvent()

    data class OnTrackAvailableImpression(
        val message: String,
        val messageValue: String,
        val isRoaming: Boolean,
    ) : PackEvent()
}
