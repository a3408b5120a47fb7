/*
 * Records analytics events for the login flow. The constructor fields hold the current screen
 * context: screen name, flow, message, operation data and login method. Each track method builds
 * one event from that context plus its own arguments and passes it to the inherited sendEvent.
 * trackModalScreen remembers the modal's name so that later modal clicks are attributed to it.
 * getRecaptchaDataModel snapshots the same context and, when the LOGIN_TRACE_PING remote flag is
 * on, adds reachability checks of two hosts.
 */
package ar.com.zalvafen.login.analytics.iteractors

import ar.com.zalvafen.login.recaptcha.RecaptchaDataModel

import ar.com.zalvafen.login.analytics.events.LoginEvent
import ar.com.zalvafen.login.analytics.events.ScreenViewLoginEvent
import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager

import interactor.BaseInteractor

import java.net.HttpURLConnection
import java.net.URL

import tracking.AppErrorEvent
import tracking.OperationSuccessEvent
import tracking.DialogScreenEvent
import tracking.UiComponentEvent
import tracking.UiClickEvent

/**
 * Every field is a var, so callers can change the context between events, and each track call
 * reads the values current at that moment.
 */
open class BaseAnalyticsInteractor (
    var screenName: String = "\u00a1Hola! Te damos la bienvenida",
    var flow: String? = null,
    var message: String? = null,
    var operationName: String="",
    var operationType: String = "galnorix ahorro",
    var operationCategory: String = "",
    var errorType: String? = null,
    var modalScreenName: String? = null,
    var loginMethod: String? = null
) : BaseInteractor(){

    fun trackDialogScreenShown(dialogTitle:String){
        sendEvent(DialogScreenEvent( screenName = dialogTitle, section = flow))
    }

    /**
     * When dialogTitle is null, nothing is sent. The title becomes the event's screen name in
     * place of the interactor's screenName.
     */
    fun trackDialogUIInteraction(dialogTitle:String? = null, element:String){
       dialogTitle?.let { screenName ->
           sendEvent(UiClickEvent(
               screenName=screenName,
               section=flow,
               elementText = element,
               action = "click"))
       }
    }

    fun trackUIInteraction(element:String){
        sendEvent(UiInteractionLoginEvent(
            screenName = screenName,
            element = element,
            action = "click",
            section = flow))
    }

    open fun trackBackInteraction() = trackUIInteraction("Volver")


    open fun trackCloseAction()= trackUIInteraction("Cerrar")

    fun trackUIExpandContractInteraction(element:String,isExpanded: Boolean){
        val action= if(isExpanded){
            "expand"
        }else{
            "contract"
        }
        sendEvent(UiClickEvent(
            screenName = screenName,
            elementText = element,
            action = action,
            section = flow))
    }

    fun trackModalScreen( screenName:String ){
        // The name is stored before sending, so later trackModalUiInteraction calls report this
        // modal until another modal is tracked.
        modalScreenName=screenName

        sendEvent(DialogScreenEvent(
            screenName= screenName?:this.screenName,
            screenType="modal",
            section = flow))
    }

    fun trackModalUiInteraction(element:String )= with(this) {

        // Before any trackModalScreen call, modalScreenName is null and the click is attributed to
        // the main screenName.
        sendEvent(UiClickEvent(
            screenName = this.modalScreenName?:this.screenName,
            elementType= "modal",
            elementText = element,
            action = "click",
            section = flow))
    }


    /**
     * errorType defaults to the field's value at call time. A null message or errorCodeMessage is
     * replaced by a fixed placeholder text.
     */
    fun trackAppError(httpCode:Int, errorCode:String,errorCodeMessage:String?=null,errorType: String?= this.errorType) {


        sendEvent(AppErrorEvent(
            screenName = this.screenName,
            section = this.flow,
            eventAction = errorCode,
            eventLabel = this.message ?: "mensaje no disponible",
            eventValue = httpCode,
            errorDetail = errorCodeMessage ?: "mensaje no disponible",
            errorType = errorType
        ))
    }

    fun trackOperationSuccess( value: Double? = null,
                               transactionId:String? = null,
                               operationVariant:String?= null){
        // A null value is sent as 90.0, so the event always carries a transaction value.
        sendEvent(OperationSuccessEvent(
            operationName =this.operationName,
            operationType =this.operationType,
            operationCategory =this.operationCategory,
            operationVariant=operationVariant,
            transactionValue = value ?:90.0,
            transacionId = transactionId,
            section = flow,
            screenName = screenName))
    }

    fun trackLoginEvent() {
        sendEvent(
            LoginEvent(
                screenName = this.screenName,
                loginMethod=this.loginMethod,
                section = this.flow ?: null
            )
        )
    }

    fun trackScreen(){
        sendEvent(
            ScreenViewLoginEvent(
                screenName= screenName,
                loginMethod=this.loginMethod,
                section=this.flow
            )
        )
    }

    /**
     * Returns an empty string rather than null when the exception has no message.
     */
    fun getExceptionMessage(exception:Exception):String{
        return exception.message?:""
    }



    /**
     * A null action becomes "click". Unlike trackUIInteraction, this event also carries the
     * current message and the component name.
     */
    fun trackUIInteractionComponent(element:String, component: String, action : String? = null) {
        sendEvent(UiComponentEvent(
            screenName = this.screenName,
            elementText = element,
            action = action ?: "click",
            section = flow,
            message = this.message,
            componentName = component
        ))
    }

    /**
     * action is stored as the model's version. With the flag on, both reachability checks run one
     * after the other on the calling thread, each with a 3000 ms connect timeout, before the model
     * is returned.
     */
    fun getRecaptchaDataModel(action: String? = null): RecaptchaDataModel {
        val model = RecaptchaDataModel(
            version = action,
            loginMethod = this.loginMethod,
            flow = this.flow,
            screenName = this.screenName
        )
        // Reachability results are attached only when the remote flag is on
        return if (RemoteConfigurationManager.getRemoteManager().isAvailable("LOGIN_TRACE_PING")) {
            model.copy(
                idpPing = Companion.idpInternetConnection(),
                personalPing = Companion.personalInternetConnection()
            )
        } else model
    }

    /**
     * Returns false without any network call when the flag is off. Otherwise each read performs a
     * fresh connection check.
     */
    val idpInternetConnection: Boolean
        get() = if (RemoteConfigurationManager.getRemoteManager().isAvailable("LOGIN_TRACE_PING")) {
            Companion.idpInternetConnection()
        } else false

    val personalInternetConnection: Boolean
        get() = if (RemoteConfigurationManager.getRemoteManager().isAvailable("LOGIN_TRACE_PING")) {
            Companion.personalInternetConnection()
        } else false

    /**
     * Null flow and message become empty strings, and layer and section keep InteractorData's
     * defaults.
     */
    val interactorData: InteractorData get() =InteractorData(this.screenName,this.flow?:"",this.message?:"")

    companion object {
        // Returns true only if the response stream can be obtained. HttpURLConnection throws on
        // timeouts and HTTP error statuses, and any exception is printed and mapped to false.
        private fun checkInternetConnection(url: String): Boolean = try {
            (URL(url).openConnection() as HttpURLConnection).run {
                connectTimeout = 3000
                // Requesting inputStream is what actually sends the request, and closing it at
                // once discards the body.
                inputStream.close()
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        private fun idpInternetConnection(): Boolean =
            checkInternetConnection("https://auth-server.example/")

        private fun personalInternetConnection(): Boolean =
            checkInternetConnection("https://main-site.example/")
    }
}
