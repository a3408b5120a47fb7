/*
 * Builds analytics events for login screens and hands each one to the inherited sendEvent. Each
 * event is filled from mutable context properties such as screen name, flow, message, login
 * method, variant, modal screen name and operation fields, read at the moment the event is built.
 * Callers update those properties between calls to retag later events. trackModalScreen stores the
 * modal name, and trackModalUiInteraction reuses it afterwards. When a remote flag allows it, the
 * class can also probe two fixed HTTPS endpoints and attach the results to a recaptcha data model.
 */
package ar.com.zalvafen.login.analytics.interactors

import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.OperationSuccessEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiComponentEvent
import app.analytics2.UiInteractionEvent
import ar.com.zalvafen.login.analytics.events.BannerImpressionEvent
import ar.com.zalvafen.login.analytics.events.LoginEvent
import ar.com.zalvafen.login.analytics.events.ScreenViewLoginEvent
import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent
import ar.com.zalvafen.login.recaptcha.RecaptchaDataModel
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import networktracking.NetworkTracker

/**
 * Every property is a var, so an event reflects whatever values are set when its track method
 * runs, not the constructor values.
 */
open class BaseAnalyticsInteractor(
    var screenName: String = "te damos la bienvenida",
    var flow: String? = null,
    var message: String? = null,
    var operationName: String = "",
    var operationType: String = "galnorix ahorro",
    var operationCategory: String = "",
    var errorType: String = "business",
    var modalScreenName: String? = null,
    var loginMethod: String? = null,
    var variant: String? = null
) : CommonsBaseAnalyticsInteractor() {

    // Connectivity probes only run when the LOGIN_TRACE_PING remote flag is enabled
    val idpInternetConnection: Boolean
        get() = if (RemoteConfigurationManager.getRemoteManager().isAvailable("LOGIN_TRACE_PING")) {
            // The flag is read and the endpoint probed again on every access, so each read of this
            // property makes a blocking network request.
            Companion.idpInternetConnection()
        } else false
    val personalInternetConnection: Boolean
        get() = if (RemoteConfigurationManager.getRemoteManager().isAvailable("LOGIN_TRACE_PING")) {
            Companion.personalInternetConnection()
        } else false

    companion object {
        /**
         * Returns true only if instrumenting, casting and opening the input stream all succeed.
         * Any exception, including a connection that is not an HttpURLConnection, is printed and
         * reported as false.
         */
        private fun checkInternetConnection(url: String): Boolean {
            return try {
                val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection?
                NetworkTracker.track(connection)
                val urlc = connection as HttpURLConnection
                urlc.connectTimeout = 3000 // tiempo de conexion de 3 segundos
                // URLConnection connects lazily when the stream is requested, which is why the
                // timeout set on the line above still applies. Closing the stream afterwards
                // releases it.
                NetworkTracker.getInputStream(urlc).close()
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

        }

        private fun idpInternetConnection(): Boolean {
            return checkInternetConnection("https://auth.portal.example/")
        }

        private fun personalInternetConnection(): Boolean {
            return checkInternetConnection("https://www.carrier.example/")
        }
    }


    /**
     * A null flow or message becomes an empty string, and layer and section keep their defaults.
     */
    fun getInteractorData(): InteractorData {
        return InteractorData(screenName, flow ?: "", message ?: "")
    }

    fun getExceptionMessage(exception: Exception) = exception.message ?: ""

    /**
     * The user name is passed as serviceId, and the recaptcha log action is the current
     * loginMethod.
     */
    fun getRecaptchaDataModel(userName: String? = null): RecaptchaDataModel {
        return RecaptchaDataModel(
            serviceId = userName,
            dataLogAction = loginMethod,
            flow = flow,
            screenName = screenName
        ).let {
            // Probes run synchronously here, adding up to two connection attempts before the model
            // is returned; with the flag off, idpConnection and personalConnection keep their defaults.
            if (RemoteConfigurationManager.getRemoteManager().isAvailable("LOGIN_TRACE_PING")) {
                it.copy(
                    idpConnection = Companion.idpInternetConnection(),
                    personalConnection = Companion.personalInternetConnection()
                )
            } else it
        }
    }

    /**
     * The errorType default is this.errorType evaluated at call time. errorCodeMessage is per
     * call, while errorMessage always comes from the message property.
     */
    fun trackAppError(
        httpCode: Int,
        errorCode: String,
        errorCodeMessage: String? = null,
        errorType: String = this.errorType
    ) {
        // Missing messages fall back to a fixed placeholder text.
        val event = DetailedAppErrorEvent(
            errorCode = errorCode,
            httpCode = httpCode,
            errorCodeMessage = errorCodeMessage ?: "mensaje no disponible",
            errorMessage = message ?: "mensaje no disponible",
            flow = flow,
            screenName = screenName,
            errorType = errorType
        )
        sendEvent(event)
    }

    /**
     * This method is open so subclasses can replace it; by default it sends a click with element
     * "Cerrar" through trackUIInteraction.
     */
    open fun trackCloseAction() {
        trackUIInteraction("Cerrar")
    }

    open fun trackBackInteraction() {
        trackUIInteraction("Volver")
    }

    fun trackBannerImpression(message: String, type: String) {
        sendEvent(
            BannerImpressionEvent(
                screenName = screenName,
                message = message,
                section = flow,
                type = type
            )
        )
    }

    fun trackDialogScreenShown(dialogTitle: String) {
        sendEvent(
            ScreenEvent(screenName = dialogTitle, flow = flow)
        )
    }

    /**
     * When dialogTitle is null, nothing is sent.
     */
    fun trackDialogUIInteraction(dialogTitle: String? = null, element: String) {
        dialogTitle?.also {
            sendEvent(
                UiInteractionEvent(
                    screenName = it,
                    flow = flow,
                    element = element,
                    action = "click"
                )
            )
        }

    }

    /**
     * isFirst stays null unless the caller supplies it.
     */
    fun trackLoginEvent(isFirstLogin: Boolean? = null) {
        sendEvent(
            LoginEvent(
                screenName = this.screenName,
                flow = this.flow,
                loginMethod = loginMethod,
                isFirst = isFirstLogin
            )
        )
    }

    /**
     * The argument is non-null, so the event always uses it. Storing it makes
     * trackModalUiInteraction report this modal until another modal is tracked.
     */
    fun trackModalScreen(screenName: String) {
        modalScreenName = screenName
        sendEvent(
            ScreenEvent(
                screenName = modalScreenName ?: this.screenName,
                layer = "modal",
                flow = this.flow
            )
        )
    }

    /**
     * Before any trackModalScreen call, modalScreenName is null and the main screenName is used.
     */
    fun trackModalUiInteraction(element: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = modalScreenName ?: screenName,
                action = "click",
                layer = "modal",
                flow = this.flow,
                element = element
            )
        )
    }

    /**
     * A missing value is sent as 90.0. operationVariant is taken per call and is independent of
     * the variant property.
     */
    fun trackOperationSuccess(
        value: Double? = null,
        transactionId: String? = null,
        operationVariant: String? = null
    ) {
        sendEvent(
            OperationSuccessEvent(
                operationName = operationName,
                operationType = operationType,
                operationCategory = operationCategory,
                operationVariant = operationVariant,
                screenName = screenName,
                value = value ?: 90.0,
                flow = flow,
                transactionId = transactionId
            )
        )
    }

    fun trackScreen() {
        sendEvent(
            ScreenViewLoginEvent(
                screenName = screenName,
                flow = flow,
                loginMethod = loginMethod
            )
        )
    }

    /**
     * For example, isExpanded true sends action "expand", and false sends "contract".
     */
    fun trackUIExpandContractInteraction(element: String, isExpanded: Boolean) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = element,
                action = if (isExpanded) "expand" else "contract",
                flow = flow
            )
        )
    }

    /**
     * This is the only track method whose event carries the variant property.
     */
    fun trackUIInteraction(element: String) {
        sendEvent(
            UiInteractionLoginEvent(
                screenName = screenName,
                action = "click",
                flow = flow,
                element = element,
                loginMethod = loginMethod,
                variant = variant
            )
        )
    }


    /**
     * The section is filled from the message property, and action falls back to "click" when null.
     */
    fun trackUIInteractionComponent(
        element: String,
        component: String,
        action: String? = null
    ) {
        sendEvent(
            UiComponentEvent(
                screenName = screenName,
                element = element,
                action = action ?: "click",
                section = message,
                component = component,
                flow = flow
            )
        )
    }

    /**
     * For example, true sets loginMethod to "otp mail" and false sets "otp linea". Later login,
     * screen and interaction events carry that value.
     */
    open fun setUpLoginMethod(isUserEmail: Boolean) {
        loginMethod = if (isUserEmail) "otp mail" else "otp linea"
    }
}
