/*
 * Sends analytics for one screen name: back clicks in the header, screen views tagged with a
 * state, and account switches carrying the previous and new account ids. All of them go through
 * the base tracker's send and screen methods.
 */
package app.analytics6

import analytics2.AnalyticsTracker
import analytics.events2.ContextAccountSwitch
import app.analytics2.UiInteractionEvent

class ScreenAnalytics(private val analyticsScreenName: String) : AnalyticsTracker(analyticsScreenName) {


    override fun trackBackClick() {
        sendEvent(
            UiInteractionEvent(
                screenName = analyticsScreenName,
                element = "volver",
                action = "click",
                section = "header",
            )
        )
    }

    /** Sends the screen view with the state the screen is in as its section. */
    fun trackScreenState(state: String) {
        // The section is set before trackScreen runs so that this call can pick up the new state.
        setSection(state)
        trackScreen()
    }

    fun trackAccountSwitch(
        previousContextAccountId: String,
        contextAccountId: String
    ) {
        sendEvent(
            ContextAccountSwitch(
                screenName = analyticsScreenName,
                previousContextAccountId = previousContextAccountId,
                contextAccountId = contextAccountId,
            )
        )
    }

}
