/*
 * Sets a market-dependent flow with a message, then sends both as a business error event.
 */
package app.analytics

import analytics2.AnalyticsTracker
import app.analytics2.DetailedAppErrorEvent

class BusinessEventTracker(screenName: String) : AnalyticsTracker(screenName) {

    fun setMessageForMarket(message: String, market: String) {
        // Only an exact "prepago" gives "capro"; any other market, including an empty one, gives
        // "caplan".
        flow = if (market == "prepago") "capro" else "caplan"
        setMessage(message)
    }

    fun sendBusinessEvent() {
        sendEvent(DetailedAppErrorEvent("business", getMessage().orEmpty(), null, flow, screenName, 209, "business", null, "business"))
    }
}
