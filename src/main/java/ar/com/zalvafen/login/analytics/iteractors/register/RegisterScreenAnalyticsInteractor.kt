/*
 * Sends the screen view and click events for a registration screen under flow "registro" and layer
 * "detailed page", with no account id. screenName is a var, so reassigning it changes the name
 * used by every later event from the same instance.
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.Utils
import ar.com.zalvafen.login.analytics.events.ScreenViewRegistryEvent
import ar.com.zalvafen.login.analytics.events.UiInteractionRegistryEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

/**
 * Interactor que administra los eventos de AppFlow en las pantallas de registro
 */
class RegisterScreenAnalyticsInteractor(var screenName: String
) : BaseAnalyticsIteractor() {

    fun trackRegisterScreen() {
        Utils.sendEvent(
            ScreenViewRegistryEvent (
                screenName = screenName,
                flow = "registro",
                layer =  "detailed page"
            )
        )
    }

    /**
     * elementName may be null and is forwarded unchanged as the event's element.
     */
    fun trackRegisterUiInteraction(elementName: String?) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                element = elementName,
                screenName = screenName,
                flow = "registro",
                layer = "detailed page"
            )
        )
    }
}
