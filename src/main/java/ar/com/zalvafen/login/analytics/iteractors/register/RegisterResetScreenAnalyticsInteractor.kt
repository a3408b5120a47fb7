/*
 * Tracks the terms checkbox on the registration reset screen under the "registro" flow, reporting
 * the box's new state.
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class RegisterResetScreenAnalyticsInteractor(
    screenName: String
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro"
) {
    /**
     * track for checkbox click
     * @param isChecked
     */
    fun onCheckBoxClick(isChecked: Boolean) {
        // When isChecked is true the event carries "check", and when false it carries "uncheck".
        // The element label is the fixed terms-acceptance text.
        sendEvent(
            UiInteractionLoginEvent(
                screenName,
                "he leido y acepto los tyc",
                if (isChecked) "check" else "uncheck",
                flow
            )
        )
    }
}
