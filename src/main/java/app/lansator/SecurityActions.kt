package app.lansator

import analytics2.AnalyticsTracker

/**
 * Analytics tracker for the screen shown once the device is registered as secure.
 */
class SecurityActions(screenName: String) : AnalyticsTracker(screenName = screenName) {
    fun onBackClicked() {
        trackBackClick()
    }
}
