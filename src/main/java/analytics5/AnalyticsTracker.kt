/*
 * Holds a manager and an optional session tracker in static companion state. initialize must run
 * first: until then, setUserId, setUserProperty and trackEvent do nothing because of the safe
 * calls. Calling initialize again replaces both references, and passing no tracker clears the
 * stored one.
 */
package analytics5

class AnalyticsTracker {

    companion object {

        private var analyticsManager: analytics.AnalyticsManager? = null
        private var dynatraceSessionTracker: analytics.AnalyticsTracker? = null

        fun initialize(
            analyticsManager: analytics.AnalyticsManager,
            dynatraceSessionTracker: analytics.AnalyticsTracker? = null
        ) {
            this.analyticsManager = analyticsManager
            setDynatraceSessionTracker(dynatraceSessionTracker)
        }

        fun setUserId(identifier: String) {
            this.analyticsManager?.setUserId(identifier)
        }

        fun setUserProperty(key: String, value: String?) {
            this.analyticsManager?.setUserProperty(key, value)
        }

        fun trackEvent(analyticsEvent: analytics5.AnalyticsEvent) {
            this.analyticsManager?.trackEvent(analyticsEvent)
        }

        private fun setDynatraceSessionTracker(tracker: analytics.AnalyticsTracker?) {
            this.dynatraceSessionTracker = tracker
        }

        fun getDynatraceSessionTracker(): analytics.AnalyticsTracker? {
            return dynatraceSessionTracker
        }
    }
}
