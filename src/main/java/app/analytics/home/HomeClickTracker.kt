/*
 * Sends one UI interaction event per call, tagged with the screen name passed to the constructor
 * and the flow returned by AnalyticsTracker.getSharedFlow().
 */
package app.analytics.home

import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent

/**
 * Registra el click del botón "Ir al inicio".
 */
class HomeClickTracker(screenName: String) : AnalyticsTracker(
    screenName = screenName,
    flow = AnalyticsTracker.getSharedFlow(),
) {
    /**
     * The element and action labels are fixed strings, so every call produces the same event for a
     * given screen.
     */
    fun trackHomeClick() {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = "ir a inicio",
                action = "click",
                flow = flow,
            ),
        )
    }
}
