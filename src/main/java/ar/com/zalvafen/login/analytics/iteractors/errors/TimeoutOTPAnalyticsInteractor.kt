/*
 * Sends registration-flow analytics for the one-time-code timeout overlay, including a "Volver al
 * inicio" click. The lateinit fields are filled only by setupInteractor, so it must be called
 * before trackAppError, trackScreen or trackGoHomeInteraction, which otherwise throw
 * UninitializedPropertyAccessException. Each event joins that state with flow "registro" and layer
 * "overlay" and is sent through Utils.sendEvent.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors

import ar.com.zalvafen.login.analytics.Utils
import ar.com.zalvafen.login.analytics.events.AppErrorRegistryEvent
import ar.com.zalvafen.login.analytics.events.ScreenViewRegistryEvent
import ar.com.zalvafen.login.analytics.events.UiInteractionRegistryEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

class TimeoutOTPAnalyticsInteractor : BaseAnalyticsIteractor() {

    private lateinit var screenName: String
    private lateinit var screenMessage: String
    private lateinit var contextAccountId: String

    fun setupInteractor(screenName: String, screenMessage: String, contextAccountId: String?) {
        this.screenName = screenName
        this.screenMessage = screenMessage
        // Stored as an empty string when absent, so every event gets a non-null account id.
        this.contextAccountId = contextAccountId ?: ""
    }

    // region general analytics
    fun trackAppError(
        errorCode: Int?,
        errorMessage: String?,
        httpCode: Int?
    ) {
        // The caller passes only code, message and HTTP code; everything else is setup state or a
        // fixed value such as "system".
        Utils.sendEvent(
            AppErrorRegistryEvent(
                errorCode,
                this.screenMessage,
                "registro",
                this.screenName,
                httpCode,
                errorMessage,
                "overlay",
                "system",
                this.contextAccountId
            )
        )
    }

    fun trackScreen() {
        Utils.sendEvent(
            ScreenViewRegistryEvent(
                screenName = this.screenName,
                layer = "overlay",
                flow = "registro",
                message = this.screenMessage,
                contextAccountId = this.contextAccountId
            )
        )
    }

    fun trackGoHomeInteraction() {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                "click",
                "Volver al inicio",
                screenName = this.screenName,
                message = this.screenMessage,
                flow = "registro",
                layer = "overlay",
                contextAccountId = this.contextAccountId
            )
        )
    }
    // endregion
}
