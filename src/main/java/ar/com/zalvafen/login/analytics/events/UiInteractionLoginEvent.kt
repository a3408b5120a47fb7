/*
 * Extends UiInteractionEvent for login screens, adding the login method and variant to params
 * after the base sets screen, element, action and flow.
 */
package ar.com.zalvafen.login.analytics.events

import app.analytics2.UiInteractionEvent

class UiInteractionLoginEvent(
    screenName: String,
    element: String?,
    action: String,
    flow: String? = null,
    loginMethod: String? = null,
    variant: String? = null
) : UiInteractionEvent(
    screenName = screenName,
    element = element,
    action = action,
    flow = flow
) {

    init {
        this.params.apply {
            this.putStringForAnalytics("login_method", loginMethod)
            this.putStringForAnalytics("variant", variant)
        }
    }
}
