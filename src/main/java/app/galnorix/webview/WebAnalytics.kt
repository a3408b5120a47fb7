/*
 * Analytics operations the web bridge delegates to; the page's string arguments are passed through
 * as they arrive.
 */
package app.galnorix.webview

interface WebAnalytics {

    val firebaseToken: String

    fun showPririmexSurvey(id: String, customKeys: String)

    fun showPririmexSurveyWithDelay(id: String, customKeys: String, delay: Long)

    fun setFlow(flow: String)

    fun trackEvent(eventName: String, map: String)
}
