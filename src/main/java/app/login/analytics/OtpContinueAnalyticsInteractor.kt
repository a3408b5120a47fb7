package app.login.analytics

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Analytics interactor for OTP continue event
 */
class OtpContinueAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "login",
    loginMethod = "otp mail"
) {
    /**
     * Sends an analytics event for the user's OTP continue choice.
     * @param rememberSession True if the user chose to remember the session.
     */
    fun trackContinue(rememberSession: Boolean) {
        // With rememberSession true the element is "continuar :: recordar"; otherwise it is
        // "continuar :: no recordar".
        val element = String.format("%1\$s :: %2\$s", "continuar", if (rememberSession) "recordar" else "no recordar")
        trackUIInteraction(element)
    }
}
