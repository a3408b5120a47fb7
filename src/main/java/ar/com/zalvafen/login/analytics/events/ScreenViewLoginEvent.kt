/*
 * Extends ScreenEvent with an optional login method, added to params after the base constructor
 * fills the screen name and flow.
 */
package ar.com.zalvafen.login.analytics.events

import app.analytics2.ScreenEvent

class ScreenViewLoginEvent(
    screenName: String,
    flow: String? = null,
    loginMethod: String? = null
) :
    ScreenEvent(
        screenName = screenName,
        flow = flow
    ) {

    init {
        this.params.putStringForAnalytics("login_method", loginMethod)
    }
}
