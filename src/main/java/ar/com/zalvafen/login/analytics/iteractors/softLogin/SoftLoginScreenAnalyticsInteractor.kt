/*
 * Configures the soft login screen's base interactor with the given screen name, the login flow
 * and the "otp autologin" method.
 */
package ar.com.zalvafen.login.analytics.iteractors.softLogin

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class SoftLoginScreenAnalyticsInteractor(
    screenName: String
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "login",
    loginMethod = "otp autologin"
)
