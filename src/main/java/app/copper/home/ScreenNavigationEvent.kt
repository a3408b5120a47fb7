/*
 * Closed set of navigation events: either track an error screen with its name and message, or do
 * nothing.
 */
package app.copper.home

sealed class ScreenNavigationEvent {
    data class OnTrackErrorScreen(
        val screenName: String,
        val message: String
    ) : ScreenNavigationEvent()

    object NoOpNavigation : ScreenNavigationEvent()
}
