/*
 * Reports the maximum-OTP-attempts error screen as a business error, with the flow set to
 * "registro" when none is given and the screen name also passed as the third base argument.
 */
package ar.com.zalvafen.login.analytics.interactors.errors.maxOTPAttempts

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class MaxOTPAttemptsAnalyticsInteractor(screenName: String, flow: String?) :
        BaseAnalyticsInteractor(screenName, flow ?: "registro", screenName, errorType = "business") {

    /**
     * The error code goes out as text, next to the fixed value 209.
     */
    fun trackMultipleTimesCodeAppError(errorCode: Int, errorMessage: String?) =
            trackAppError(209, errorCode.toString(), errorMessage)
}
