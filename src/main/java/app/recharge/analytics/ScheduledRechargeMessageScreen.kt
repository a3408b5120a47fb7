/*
 * Tracker preset with fixed flow, operation id and app section values.
 */
package app.recharge.analytics

import analytics2.AnalyticsTracker

class ScheduledRechargeMessageScreen(
    screenName: String,
    message: String
) : AnalyticsTracker(
    screenName = screenName,
    message = message,
    flow = "recarga programada",
    operationId = "recarga",
    appSection = "system"
) {

    /**
     * Prefixes the current message with the screen name before reporting the error.
     */
    fun trackError(code: Int, errorCode: String, message: String?) {
        setMessage("$screenName ${getMessage()}")
        trackAppError(code, errorCode, message)
    }
}
