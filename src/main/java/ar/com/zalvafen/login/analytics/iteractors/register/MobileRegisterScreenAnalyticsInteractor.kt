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
     * Fields default to null, so events sent before this call report null screen and account
     * values.
     */
    fun setupInteractor(screenName: String, contextAccountId: String?){
        this.screenName = screenName
        this.contextAccountId = contextAccountId
    }
    /**
     * Uses the current values of screenName and contextAccountId, so it reflects the latest
     * setupInteractor call.
     */
    fun trackRegisterScreen() {
        Utils.sendEvent(
            ScreenViewRegistryEvent (
                screenName = screenName,
                appSection = "registro",
                screenLayout =  "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    /**
     * The screen name is fixed here rather than taken from screenName, and no contextAccountId is
     * sent, so it is reported even before setup.
     */
    fun trackPopupHelpButton(elementName: String?) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                label = elementName,
                screenName = "Ingresa tu linea movil",
                appSection = "registro",
                screenLayout = "detailed page"
            )
        )
    }

    fun trackRegisterUiInteraction(elementName: String?) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                label = elementName,
                screenName = screenName,
                appSection = "registro",
                screenLayout = "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    /**
     * action becomes the interaction type, letting the caller report the checkbox state change
     * instead of a plain click.
     */
    fun trackCheckboxUiInteraction(action: String) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = action,
                label = "Ver TyC",
                screenName = screenName,
                appSection = "registro",
                screenLayout = "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    /**
     * Fixed screen name like the help button, but this one does include contextAccountId.
     */
    fun trackReceiveCodeButton(elementName: String?) {
        Utils.sendEvent(
            UiInteractionRegistryEvent(
                action = "click",
                label = elementName,
                screenName = "Ingresa tu linea movil",
                appSection = "registro",
                screenLayout = "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    /**
     * errorCode fills errorType while httpCode fills errorCode; errorCodeMessage is sent as the
     * operation tag. Both codes may be null.
     */
    fun trackInvalidNumberError(
        errorCode: Int?,
        httpCode: Int?,
        errorCodeMessage: String?,
        errorMessage: String
    ) {
        Utils.sendEvent(
            AppErrorRegistryEvent(
                errorType = errorCode,
                errorCategory = "registro",
                errorMessage = errorMessage,
                errorSource = "detailed page",
                errorCode = httpCode,
                operationTag = errorCodeMessage,
                appScopedValue =  screenName,
                userScopedValue = "user",
                contactAccountId = contextAccountId
            )
        )
    }
}
