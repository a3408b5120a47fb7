/*
 * Sends SOS recharge screen, click and error events. Each method first writes the screen name, and
 * the message where given, into the tracker's state, so the event carries them. They remain set
 * for any later event.
 */
package app.recharge.tracking

import analytics2.AnalyticsTracker

/**
 * Tracker of the SOS recharge error screens.
 */
class SosAnalytics(screenName: String) : AnalyticsTracker(screenName, "recarga sos") {

    fun trackScreenView(screenName: String) {
        setScreenName(screenName)
        trackScreen()
    }

    fun trackClick(screenName: String, screenMessage: String, element: String) {
        setScreenName(screenName)
        setMessage(screenMessage)
        trackUIInteraction(element)
    }

    fun trackErrorMessage(screenName: String, screenMessage: String, errorCode: Int, errorType: Int, elementName: String?) {
        setScreenName(screenName)
        setMessage(screenMessage)
        // The integer error type is sent as text.
        trackAppError(errorCode, errorType.toString(), elementName)
    }
}
