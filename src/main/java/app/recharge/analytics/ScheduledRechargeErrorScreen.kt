/*
 * Sends a screen event carrying a caller-given message, with the screen name and flow held by
 * AnalyticsTracker.
 */
package app.recharge.analytics

import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent

class ScheduledRechargeErrorScreen(
    screenName: String
) : AnalyticsTracker(screenName) {

    fun trackMessage(message: String) {
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                flow = flow,
                message = message
            )
        )
    }
}
