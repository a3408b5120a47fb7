/*
 * Builds one analytics event named "gtm_event" from a category, an action and an optional label,
 * and sends it through AnalyticsTracker's track as soon as trackEvent is called.
 */
package tracking

import analytics5.AnalyticsEvent

/** Sends the roaming screens' tag-manager events through the app's analytics. */
class GtmInteractor {
    fun trackEvent(category: String, action: String, label: String? = null) {
        AnalyticsTracker.track(GtmEvent(category, action, label))
    }

    private class GtmEvent(category: String, action: String, label: String?) : AnalyticsEvent("gtm_event") {
        /**
         * The params are filled at construction, so they are set before track receives the event.
         */
        init {
            params.putStringForAnalytics("category", category)
            params.putStringForAnalytics("action", action)
            params.putStringForAnalytics("label", label)
        }
    }
}
