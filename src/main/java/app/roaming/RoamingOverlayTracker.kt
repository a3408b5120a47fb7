/*
 * Records roaming overlay analytics for the screen name given at construction. Every event
 * hard-codes the "roaming" flow, and a click reports the tapped URL as its element.
 */
package app.roaming

import analytics.events2.OverlayCloseClickEvent
import analytics.interactors.CommonsBaseAnalyticsInteractor

class RoamingOverlayTracker(val screenName: String) : CommonsBaseAnalyticsInteractor() {

    fun trackScreenView() {
        sendEvent(OverlayCloseClickEvent(screenName, flow = "roaming"))
    }

    fun trackOverlayShown() {
        sendEvent(app.analytics2.ScreenEvent(screenName, section = "overlay", flow = "roaming"))
    }

    fun trackOverlayClick(url: String) {
        sendEvent(
            app.analytics2.UiInteractionEvent(
                screenName = this.screenName,
                section = "overlay",
                element = url,
                action = "click",
                flow = "roaming"
            )
        )
    }
}
