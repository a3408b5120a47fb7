/*
 * Reports analytics for the screen shown after a mobile line is registered: a screen view, clicks,
 * and an operation-success event. All three share the screen name and nullable account id given at
 * construction, plus flow "registro".
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.AnalyticsConstants
import ar.com.zalvafen.login.analytics.Utils
import ar.com.zalvafen.login.analytics.events.OperationSuccessRegisterMobileEvent
import ar.com.zalvafen.login.analytics.events.ScreenViewRegistryEvent
import ar.com.zalvafen.login.analytics.events.UiInteractionRegistryEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

/**
 * Interactor que administra los eventos de AppFlow cuando se validó un celular
 */
class SuccessRegisterScreenAnalyticsInteractor(
    val screenName: String,
    val contextAccountId: String?
) : BaseAnalyticsIteractor() {

    fun trackRegisterScreen() {
        Utils.sendEvent(
            ScreenViewRegistryEvent (
                screenName = screenName,
                flow = "registro",
                layer =  "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    /**
     * Unlike the other register interactors, elementName here is non-null.
     */
    fun trackRegisterUiInteraction(elementName: String) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                element = elementName,
                screenName = screenName,
                flow = "registro",
                layer = "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    fun trackOperationSuccessRegisterMobileEvent() {
        Utils.sendEvent(
            OperationSuccessRegisterMobileEvent (
                screenName,
                "registro linea movil",
                "galnorix ahorro",
                "mi cuenta",
                AnalyticsConstants.MONEY_VALUE.toDouble(),
                "detailed page",
                "registro",
                contextAccountId
            )
        )
    }
}
