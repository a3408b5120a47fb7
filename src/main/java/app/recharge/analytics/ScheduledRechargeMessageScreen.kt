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
    gnaSection = "system"
) {

    /**
     * Rewrites the stored message to start with the screen name before sending; calling this twice
     * repeats the screen-name prefix each time.
     */
    fun trackError(code: Int, errorCode: String, message: String?) {
        this.message = "$screenName ${this.message}"
        trackErrorEvent(code, errorCode, message)
    }
}
