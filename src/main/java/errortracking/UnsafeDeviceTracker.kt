package errortracking

import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import tracking.AnalyticsTracker

/**
 * Analytics of the unsafe-device error screen: its view and its dismiss, under the screen's title.
 */
class UnsafeDeviceTracker(private val screenName: String) {

    fun trackScreen() {
        AnalyticsTracker.track(ScreenEvent(screenName = screenName, layer = "overlay"))
    }

    fun trackDismiss() {
        AnalyticsTracker.track(UiInteractionEvent(screenName = screenName, layer = "overlay", element = "Entendido", action = "click"))
    }
}
