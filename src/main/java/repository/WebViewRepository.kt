package repository

import analytics2.AnalyticsTracker
import analytics5.AnalyticsEvent

/**
 * Analytics of the in-app web view: the screen and flow it shows and the events its page sends
 * through the JavaScript bridge.
 */
class WebViewRepository : AnalyticsTracker("webview", "webview") {

    fun trackWebEvent(eventName: String, params: Map<String, String>) {
        sendEvent(WebViewEvent(eventName, params + mapOf("screen_name" to getScreenName(), "flow" to getFlow())))
    }

    private class WebViewEvent(eventName: String, values: Map<String, String>) : AnalyticsEvent(eventName) {
        init {
            values.forEach { (key, value) -> params.putStringForAnalytics(key, value) }
        }
    }
}
