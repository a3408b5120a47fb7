/*
 * Abstract base tracker that fixes the flow and section for card recharge screens. Subclasses
 * supply trackAction, and trackDashboardView reuses the flow as the event's section.
 */
package app.recharge.tracking

import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent

abstract class CardRechargeBaseAnalytics(screenName: String) : AnalyticsTracker(
    screenName = screenName,
    flow = "recarga con tarjeta",
    section = "mercado pago"
) {

    private val screen = screenName

    fun trackDashboardView() {
        sendEvent(ScreenEvent(screenName, "dashboard", section = flow))
    }

    abstract fun trackAction(action: String)

}
