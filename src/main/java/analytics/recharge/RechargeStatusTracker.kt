/*
 * Reports a card recharge status to analytics as an HttpErrorEvent in the system section.
 */
package analytics.recharge

import analytics.events2.HttpErrorEvent
import analytics2.AnalyticsTracker

class RechargeStatusTracker(
    screenName: String
) : AnalyticsTracker(
    screenName, "recarga con tarjeta", appSection = "system", operationId = "example wallet"
) {


    fun trackStatus(status: String?){

        // The code fields are fixed at 999, so only screenName and the nullable status vary.
        sendEvent(HttpErrorEvent(999,"999","999",null,null,null, null, null, screenName, status))
    }
}
