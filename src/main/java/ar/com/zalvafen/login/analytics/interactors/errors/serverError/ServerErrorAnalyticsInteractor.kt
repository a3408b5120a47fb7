/*
 * Reports a server failure as a system error, passing the flow through unchanged, null included.
 */
package ar.com.zalvafen.login.analytics.interactors.errors.serverError

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class ServerErrorAnalyticsInteractor(screenName: String, flow: String?, message: String)
    : BaseAnalyticsInteractor(screenName, flow, message, errorType = "system")
