package analytics

import analytics5.AnalyticsEvent

/**
 * Where the login library's analytics go: the signed-in user, the user's properties and each
 * event. The app hands one in when the library starts.
 */
interface AnalyticsManager {
    fun setUserId(identifier: String)

    fun setUserProperty(key: String, value: String?)

    fun trackEvent(analyticsEvent: AnalyticsEvent)
}
