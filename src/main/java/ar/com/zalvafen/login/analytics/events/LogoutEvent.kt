/*
 * Builds a "logout" analytics event holding the optional flow and logout method.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AnalyticsEvent

class LogoutEvent(
    flow: String? = null,
    logoutMethod: String? = null
) : AnalyticsEvent("logout") {

    init {
        this.params.apply {
            this.putStringForAnalytics("flow", flow)
            this.putStringForAnalytics("logout_method", logoutMethod)
        }
    }
}
