/*
 * Sends analytics for the OTP passwordless login screen; the login flow and the otp login method
 * are fixed when the object is built.
 */
package ar.com.zalvafen.login.analytics.iteractors.passwordlessLogin.otp

import ar.com.zalvafen.login.analytics.events.ScreenViewLoginEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class PasswordlessLoginOTPScreenAnalyticsInteractor : BaseAnalyticsInteractor(
    flow = "login",
    loginMethod = "otp"
) {
    /**
     * Track for initial for loader
     * @param screeName
     */
    fun onLoaderTrackScreen(screeName: String) {
        // Each view event pairs the caller's screen name with this instance's flow and login
        // method.
        sendEvent(ScreenViewLoginEvent(screeName, flow, loginMethod))
    }
}
