/*
 * Routes events, user properties and the user id to the analytics of the settings stored by
 * Impl.init. Before init, every call does nothing.
 */
package tracking

import analytics5.AnalyticsEvent
import settings.AnalyticsSettings

interface AnalyticsTracker {
    fun trackUser(userId: String)

    fun trackPerformance()

    object Impl {
        // The setters are private, so init is the only way to set these.
        var settings: AnalyticsSettings? = null
            private set
        var tracker: AnalyticsTracker? = null
            private set

        fun init(settings: AnalyticsSettings, tracker: AnalyticsTracker) {
            this.settings = settings
            this.tracker = tracker
        }
    }

    companion object {
        fun track(event: AnalyticsEvent) {
            Impl.settings?.analytics?.logEvent(event.eventName, event.params)
        }

        fun setUserProperty(name: String, value: String?) {
            Impl.settings?.analytics?.setUserProperty(name, value)
        }

        /**
         * Besides the analytics settings, this also hands the id to the tracker given to init.
         */
        fun setUserId(userId: String) {
            Impl.settings?.analytics?.setUserId(userId)
            Impl.tracker?.trackUser(userId)
        }
    }
}
