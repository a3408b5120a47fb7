/*
 * Sends registration-flow analytics for the mobile-line entry screen: a screen view, click
 * interactions, a terms checkbox action and a user-type error event, each built as an event object
 * and handed to Utils.sendEvent. screenName and contextAccountId are mutable and nullable, so an
 * instance can be created empty and filled later by setupInteractor; events sent before that carry
 * null for both. trackPopupHelpButton and trackReceiveCodeButton use a fixed screen name instead
 * of the stored one, and trackPopupHelpButton sends no account id.
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.Utils
import ar.com.zalvafen.login.analytics.events.AppErrorRegistryEvent
import ar.com.zalvafen.login.analytics.events.ScreenViewRegistryEvent
import ar.com.zalvafen.login.analytics.events.UiInteractionRegistryEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

/**
 * Interactor que administra los eventos de AppFlow cuando se ingresa en la pantalla de validar un celular
 */
class MobileRegisterScreenAnalyticsInteractor(
    var screenName: String? = null,
    var contextAccountId: String? = null
) : BaseAnalyticsIteractor() {

    /**
     * Overwrites both fields; call it before the track methods so later events carry this screen
     * and account id. A null contextAccountId replaces any earlier value.
     */
    fun setupInteractor(screenName: String, contextAccountId: String?){
        this.screenName = screenName
        this.contextAccountId = contextAccountId
    }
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

    fun trackPopupHelpButton(elementName: String?) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                element = elementName,
                screenName = "Ingresa tu linea movil",
                flow = "registro",
                layer = "detailed page"
            )
        )
    }

    fun trackRegisterUiInteraction(elementName: String?) {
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

    /**
     * The action string is forwarded as given, so the caller decides what checkbox change is
     * reported; the element is always "Ver TyC".
     */
    fun trackCheckboxUiInteraction(action: String) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = action,
                element = "Ver TyC",
                screenName = screenName,
                flow = "registro",
                layer = "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    /**
     * Unlike trackPopupHelpButton, this one includes the stored account id.
     */
    fun trackReceiveCodeButton(elementName: String?) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                element = elementName,
                screenName = "Ingresa tu linea movil",
                flow = "registro",
                layer = "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    /**
     * errorCode and httpCode go as the event's error and HTTP codes; errorCodeMessage is sent as
     * the code message. Both codes may be null.
     */
    fun trackInvalidNumberError(
        errorCode: Int?,
        httpCode: Int?,
        errorCodeMessage: String?,
        errorMessage: String
    ) {
        // errorType "user" marks this as a user-side error, whereas
        // ErrorFiveSmsAnalyticsInteractor reports "business".
        Utils.sendEvent(
            AppErrorRegistryEvent(
                errorCode = errorCode,
                flow = "registro",
                errorMessage = errorMessage,
                layer = "detailed page",
                httpCode = httpCode,
                errorCodeMessage = errorCodeMessage,
                screenName =  screenName,
                errorType = "user",
                contextAccountId = contextAccountId
            )
        )
    }
}
