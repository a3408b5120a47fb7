package interactor

import analytics2.AnalyticsTracker

/**
 * Analytics of the e-mail OTP intro screen. The screen name and flow are set by the screen after
 * it is built, so each resend reports the screen under the values set at that moment.
 */
class OtpResendInteractor : AnalyticsTracker(screenName = "") {

    fun resend() {
        trackScreen()
    }
}
