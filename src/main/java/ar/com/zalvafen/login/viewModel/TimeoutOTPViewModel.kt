/*
 * Relays analytics events for an OTP timeout screen to the injected interactor, one delegating
 * method per event, with no state kept here.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.ViewModel

import ar.com.zalvafen.login.analytics.iteractors.errors.TimeoutOTPAnalyticsInteractor

class TimeoutOTPViewModel(
    private val analyticsInteractor: TimeoutOTPAnalyticsInteractor
) : ViewModel() {

    /**
     * contextAccountId defaults to an empty string, but callers may still pass null, which is
     * forwarded as is.
     */
    fun setupInteractor(screenName: String, screenMessage: String, contextAccountId: String? = "") {
        analyticsInteractor.setupInteractor(screenName, screenMessage, contextAccountId)
    }

    /**
     * All three error fields are nullable and are forwarded unchanged.
     */
    fun trackAppError(errorCode: Int?, errorCodeMessage: String?, httpCode: Int?) {
        analyticsInteractor.trackAppError(
            errorCode,
            errorCodeMessage,
            httpCode,
        )
    }

    fun trackGoHomeInteraction() {
        analyticsInteractor.trackGoHomeInteraction()
    }

    fun trackScreen() {
        analyticsInteractor.trackScreen()
    }
}
