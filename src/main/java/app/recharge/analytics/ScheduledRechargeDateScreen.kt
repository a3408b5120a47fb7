package app.recharge.analytics

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent

class ScheduledRechargeDateScreen(screenName: String) : AnalyticsTracker(screenName, "recarga con tarjeta") {

    /**
     * The screen name gets a " :: fecha de recarga" suffix so date clicks are reported separately
     * from the main screen.
     */
    fun trackDateClick(element: String) {
        val event = UiInteractionEvent(
            screen = "$screenName :: fecha de recarga",
            interaction = "click",
            component = element,
            flow = flow,
            operationID = operationId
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
