/*
 * Tracks screen views for the passwordless OTP login, using the "login" flow and the "otp" login
 * method fixed at construction.
 */
package ar.com.zalvafen.login.analytics.interactors.passwordlessLogin.otp

import ar.com.zalvafen.login.analytics.events.ScreenViewLoginEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class PasswordlessLoginOTPScreenAnalyticsInteractor :
    BaseAnalyticsInteractor(flow = "login", loginMethod = "otp") {

    /**
     * The screen name is passed on each call because the constructor sets none.
     */
    fun onLoaderTrackScreen(screeName: String) =
        sendEvent(
            ScreenViewLoginEvent(
                screenName = screeName,
                flow = flow,
                loginMethod = loginMethod,
            )
        )
}
