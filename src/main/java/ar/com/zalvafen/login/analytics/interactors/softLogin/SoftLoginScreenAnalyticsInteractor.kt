/*
 * Gives soft login screen analytics the login flow and the "otp autologin" method, and adds no
 * events.
 */
package ar.com.zalvafen.login.analytics.interactors.softLogin

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class SoftLoginScreenAnalyticsInteractor(screenName: String) :
    BaseAnalyticsInteractor(
        screenName = screenName,
        flow = "login",
        loginMethod = "otp autologin"
    )
