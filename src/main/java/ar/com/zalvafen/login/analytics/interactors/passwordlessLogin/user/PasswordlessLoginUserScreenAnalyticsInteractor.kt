package ar.com.zalvafen.login.analytics.interactors.passwordlessLogin.user

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class PasswordlessLoginUserScreenAnalyticsInteractor : BaseAnalyticsInteractor(flow = "login", loginMethod = "otp") {

    // The interaction is tracked under the user recovery flow, then the login flow is restored
    fun trackUserRecoveryButton(element: String) {
        // Temporarily switches the shared flow field; trackUIInteraction reads it, so the switch
        // must happen before the call.
        flow = "recupero de usuario"
        trackUIInteraction(element)
        // Restored to the constructor value; if trackUIInteraction throws, the flow stays on user
        // recovery.
        flow = "login"
    }

}
