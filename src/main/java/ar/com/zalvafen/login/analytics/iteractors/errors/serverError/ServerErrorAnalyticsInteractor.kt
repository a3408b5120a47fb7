/*
 * Reports server failures as system errors, passing the flow through as given, null included, with
 * no default.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors.serverError

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class ServerErrorAnalyticsInteractor(screenName: String, flow: String?, message: String): BaseAnalyticsInteractor(
    screenName = screenName,
    flow = flow,
    message = message,
    errorType = "system"
)
