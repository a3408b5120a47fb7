/*
 * Sends analytics for the roaming overlay through the inherited sendEvent. Each contact or dismiss
 * helper passes its own fixed label to trackClick, which wraps it in a UiInteractionEvent with the
 * fixed values "overlay", "click" and "roaming" and one null slot.
 */
package analytics4

import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

class RoamingInactiveAnalyticsInteractor : CommonsBaseAnalyticsInteractor() {
    fun trackClick(screen: String, label: String) {
        sendEvent(
            UiInteractionEvent(
                screen,
                "overlay",
                label,
                "click",
                null,
                "roaming"
            )
        )
    }

    fun trackCall(screenName: String) {
        trackClick(screenName, "llamar")
    }

    fun trackCancel(screenName: String) {
        trackClick(screenName, "cancelar")
    }

    fun trackFacebookContact(screenName: String) {
        trackClick(screenName, "Contactar por facebook")
    }

    fun trackTwitterContact(screenName: String) {
        trackClick(screenName, "Contactar por Twitter")
    }

    /**
     * Unlike the click helpers, this records a screen view as a ScreenEvent rather than an
     * interaction.
     */
    fun trackRoaming(screenName: String) {
        sendEvent(ScreenEvent(screenName, "overlay", null, "roaming"))
    }
}
