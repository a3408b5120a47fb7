/*
 * Reports taps on the registration terms checkbox under the registration flow, sending the box's
 * new state as the action.
 */
package ar.com.zalvafen.login.analytics.interactors.register

import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent
import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class RegisterResetScreenAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro"
) {

    fun onCheckBoxClick(isChecked: Boolean){

        // true gives "check" and false gives "uncheck"; the element label is fixed.
        val checkBoxState =
            if (isChecked) "check"
            else "uncheck"

        sendEvent(
            UiInteractionLoginEvent(
                screenName = screenName,
                element = "he leido y acepto los tyc",
                action = checkBoxState,
                flow = flow
            )
        )
    }
}
