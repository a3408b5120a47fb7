/*
 * Each call builds one event from an event name, the params' screen name and an optional element,
 * and sends it through the shared tracker.
 */
package errorviewmodel

import analytics5.AnalyticsEvent
import androidx.lifecycle.ViewModel
import tracking.AnalyticsTracker
import tracking.ForcedUpgradeParams

/**
 * Tracks the forced upgrade screen: its view, the upgrade button and leaving without upgrading.
 */
class ForcedUpgradeViewModel(private val params: ForcedUpgradeParams) : ViewModel() {

    fun trackScreenView() = track("screen_view", null)

    fun trackUpgradeClick() = track("ui_interaction", "actualizar")

    /**
     * A back press is tracked as "volver", and any other dismiss as "cerrar".
     */
    fun trackDismiss(byBackPress: Boolean) = track("ui_interaction", if (byBackPress) "volver" else "cerrar")

    private fun track(eventName: String, element: String?) {
        AnalyticsTracker.track(ForcedUpgradeEvent(eventName, params.screenName, element))
    }

    private class ForcedUpgradeEvent(eventName: String, screenName: String, element: String?) :
        AnalyticsEvent(eventName) {
        /**
         * The nested class has no outer instance, so params here is the event's own field and not
         * the view model's.
         */
        init {
            params.putStringForAnalytics("screen_name", screenName)
            params.putStringForAnalytics("element", element)
        }
    }
}
