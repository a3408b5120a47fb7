/*
 * Sends analytics for a saved-card screen: an error report, with its message set first and the
 * fixed number 209 sent ahead of the code text, and a go-home interaction.
 */
package cards.saved

import analytics2.AnalyticsTracker

class DeletedCardScreen(screenName: String) : AnalyticsTracker(
    screenName = screenName,
    section = "tarjeta guardada",

    ) {

    fun trackError(code: Int, description: String?, message: String) {
        setMessage(message)
        trackAppError(
            209,
            code.toString(),
            description,
        )
    }

    fun goHome() {
        trackUIInteraction("ir al inicio")
    }
}
