/*
 * Adds error_message to a screen event, passing the screen fields positionally to ScreenEvent and
 * keeping errorMessage readable as a public property.
 */
package analytics.events2

import app.analytics2.ScreenEvent

class ScreenErrorEvent(screenName: String, layer: String? = null, section: String? = null, flow: String? = null, message: String? = null, val errorMessage: String?) : ScreenEvent(screenName, layer, section, flow, message) {
    init {
        params.putStringForAnalytics("error_message", errorMessage)
    }
}
