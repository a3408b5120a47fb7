/*
 * Sends analytics events for one screen, whose name is fixed at construction and stamped on every
 * event. Both methods go through the inherited sendEvent with layer "detailed page" and flow
 * "login". The click event also carries the given element tag and the action "click".
 */
package app.analytics3

import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

class DetailedPageTracker(
    private val screenName: String
) : CommonsBaseAnalyticsInteractor() {

    public fun trackAcceptButtonClick(elementTag: String) {
        sendEvent(
            event = UiInteractionEvent(
                screenName = screenName,
                layer = "detailed page",
                element = elementTag,
                action = "click",
                flow = "login"
            )
        )
    }

    fun trackScreenEvent() {
        sendEvent(
            event = ScreenEvent(
                screenName = screenName,
                layer = "detailed page",
                flow = "login"
            )
        )
    }
}
