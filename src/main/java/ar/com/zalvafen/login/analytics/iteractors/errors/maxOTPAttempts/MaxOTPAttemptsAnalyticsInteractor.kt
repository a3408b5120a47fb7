/*
 * Reports the maximum-OTP-attempts screen as a business error, with the screen name doubling as
 * the error message.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors.maxOTPAttempts

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class MaxOTPAttemptsAnalyticsInteractor(screenName: String, flow: String?): BaseAnalyticsInteractor(
    screenName = screenName,
    flow = flow ?: "registro",
    message = screenName,
    errorType = "business"
) {

    fun trackMultipleTimesCodeAppError(errorCode: Int, errorMessage: String?) {
        trackAppError(209, errorCode.toString(), errorMessage)
    }
}
