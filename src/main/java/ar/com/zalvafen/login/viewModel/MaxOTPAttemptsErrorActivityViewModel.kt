/*
 * Binds BaseViewModel to a MaxOTPAttemptsAnalyticsInteractor and adds one call, which passes an
 * error code and an optional message to that interactor's trackMultipleTimesCodeAppError.
 */
package ar.com.zalvafen.login.viewModel

import ar.com.zalvafen.login.analytics.interactors.errors.maxOTPAttempts.MaxOTPAttemptsAnalyticsInteractor

class MaxOTPAttemptsErrorActivityViewModel(
    private val interactor: MaxOTPAttemptsAnalyticsInteractor
) : BaseViewModel(interactor) {

    fun trackMultipleTimesAppError(errorCode: Int, errorMessage: String?) {
        interactor.trackMultipleTimesCodeAppError(errorCode, errorMessage)
    }
}
