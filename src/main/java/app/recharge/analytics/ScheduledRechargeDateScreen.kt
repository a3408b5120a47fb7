/*
 * Tracks clicks on the recharge date screen, sending date clicks directly and routing frequency
 * and recurrence clicks through trackBannerInteraction with fixed labels.
 */
package app.recharge.analytics

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent

class ScheduledRechargeDateScreen(screenName: String) : AnalyticsTracker(screenName, "recarga con tarjeta") {

    /**
     * The screen name gets a " :: fecha de recarga" suffix to mark the date section.
     */
    fun trackDateClick(element: String) {
        val event = UiInteractionEvent(
            screenName = "$screenName :: fecha de recarga",
            element = element,
            action = "click",
            flow = flow
        )
        sendEvent(event)
    }

    fun trackFrequencyClick(element: String) {
        trackBannerInteraction(element, "frecuencia o momento del mes")
    }

    fun trackRecurrenceClick(element: String) {
        trackBannerInteraction(element, "recurrencia")
    }
}
