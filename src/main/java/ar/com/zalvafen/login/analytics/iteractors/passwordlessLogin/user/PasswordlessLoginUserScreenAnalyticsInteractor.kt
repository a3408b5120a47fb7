/*
 * Tracks recovery button taps on the passwordless login user screen, which runs under the login
 * flow with the otp method.
 */
package ar.com.zalvafen.login.analytics.iteractors.passwordlessLogin.user

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class PasswordlessLoginUserScreenAnalyticsInteractor : BaseAnalyticsInteractor(
    flow = "login",
    loginMethod = "otp"
) {
    /**
     * Track for user recovery buttons
     * @param element
     */
    fun trackUserRecoveryButton(element: String) {
        // The flow is changed only for this single tracking call and then set back, so later
        // events keep "login".
        this.flow = "recupero de usuario"
        trackUIInteraction(element)
        this.flow = "login"
    }
}
