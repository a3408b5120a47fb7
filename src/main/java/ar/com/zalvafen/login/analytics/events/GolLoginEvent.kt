/*
 * Builds a "login" event for the login flow, with screen, layer and login method.
 */
package ar.com.zalvafen.login.analytics.events

import analytics5.AccountIdTransformer
import analytics5.AnalyticsEvent

/**
 * Tracks a login of a GOL user
 */
class GolLoginEvent(
    screenName: String,
    userName: String,
    layer: String,
    loginMethod: String
) : AnalyticsEvent("login") {
    init {
        params.putStringForAnalytics("screen_name", screenName)
        params.putStringForAnalytics("layer", layer)
        params.putStringForAnalytics("flow", "login")
        params.putStringForAnalytics("login_method", loginMethod)
        // The user name is not stored as given; the result of AccountIdTransformer.transform goes
        // under context_account_id.
        params.putStringForAnalytics(
            "context_account_id",
            AccountIdTransformer.transform(userName)
        )
    }
}
