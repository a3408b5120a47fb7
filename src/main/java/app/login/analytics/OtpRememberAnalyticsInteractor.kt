package app.login.analytics

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Analytics interactor for OTP remember device event
 */
class OtpRememberAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "login",
    loginMethod = "otp mail"
) {
    /**
     * Sends an analytics event for the user's device remember choice.
     * @param element The visual element that was interacted with
     * @param rememberDevice True if the user chose to remember the device.
     */
    fun trackRememberDevice(element: String, rememberDevice: Boolean) {
        // The variant is set before tracking so the interaction event carries this choice. Both
        // branches set it, so an earlier choice never carries over.
        if (rememberDevice) {
            variant = "dispositivo recordado"
        } else {
            variant = "dispositivo no recordado"
        }
        trackUIInteraction(element)
    }
}
