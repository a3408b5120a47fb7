/*
 * Reports the screen view for a registration broadcast-success overlay, sending the screen name
 * and nullable account id fixed at construction, with layer "overlay" and flow "registro", through
 * Utils.sendEvent.
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.Utils
import ar.com.zalvafen.login.analytics.events.ScreenViewRegistryEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

/**
 * Interactor que administra los eventos de AppFlow validando el celular ingresado
 */
class BroadcastSuccessRegistryAnalyticsInteractor(
    val screenName: String,
    val contextAccountId: String?
) : BaseAnalyticsIteractor() {

    /**
     * Builds a new event on every call, so repeated calls report repeated views.
     */
    fun trackBroadcastSuccessScreen() {
        Utils.sendEvent(
            ScreenViewRegistryEvent (
                screenName = screenName,
                layer =  "overlay",
                flow = "registro",
                contextAccountId = contextAccountId
            )
        )
    }
}
