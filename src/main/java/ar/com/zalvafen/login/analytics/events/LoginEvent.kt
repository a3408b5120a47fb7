/*
 * Builds a "login" analytics event carrying the screen, flow, method and whether this was a first
 * login.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AnalyticsEvent

class LoginEvent(
    screenName: String,
    flow: String? = null,
    loginMethod: String? = null,
    isFirst: Boolean? = null
) : AnalyticsEvent("login") {

    init {
        this.params.apply {
            this.putStringForAnalytics("screen_name", screenName)
            this.putStringForAnalytics("flow", flow)
            this.putStringForAnalytics("login_method", loginMethod)
            // first_login is written as "true" or "false" only when isFirst is known. A null
            // leaves the key out.
            if (isFirst != null) this.putStringForAnalytics("first_login", isFirst.toString())
        }
    }

}
