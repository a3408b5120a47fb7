/*
 * Sends business-section analytics for the pack purchase flow: a screen view and a click event,
 * each built from the tracker's flow plus a section given by the caller.
 */
package app.zenvador

import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

class BusinessPackScreen(screenName: String) : AnalyticsTracker(
    screenName,
    flow = "compra de pack",
    section = "business"
) {
    fun trackSectionView(section: String) {
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                section = section,
                flow = flow,
            )
        )
    }

    /**
     * The screenName parameter shadows the tracker's own, so the click carries the caller's value
     * rather than the one given to the constructor.
     */
    fun trackSectionClick(element: String, section: String, screenName: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = element,
                action = "click",
                section = section,
                flow = flow,
            )
        )
    }
}
