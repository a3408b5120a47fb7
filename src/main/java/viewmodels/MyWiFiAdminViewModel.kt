/*
 * Backs the home WiFi hub. loadWifi and updateNetwork each return a new LiveData that, once
 * observed, emits loading and then the repository's answer, mapped by toState into the hub's
 * states. The other methods send analytics through the inherited tracker, and setUnifiedConfig
 * switches that tracker's screen name between the unified hub and the plain one. unifiedState
 * records the state a network switch is heading to.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ModemNetworks
import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import ar.com.zalvafen.galnorix.api.model.NetworkEditionResponse
import errors.ErrorMapper
import repository.WifiRepository
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The modem's networks of a home service: their load, their switch, and the tracking of what the hub offers
 * (edit, unify, split, share).
 */
class MyWiFiAdminViewModel(
    private val repository: WifiRepository,
    private val errorMapper: ErrorMapper
) : AnalyticsTracker(newTracker()) {

    /** The texts of the hub's errors. */
    class Strings(val errorTitle: String, val errorMessage: String)

    /** Whether the network last switched is on. */
    class UnifiedState(var isEnabled: Boolean = false)

    val strings = Strings("No pudimos cargar tu WiFi", "Probá de nuevo en unos minutos.")
    val unifiedState = UnifiedState()

    /** The session the hub was opened in (its country). */
    private var session = ""
    private var unifiedConfig = false

    fun setSession(id: String) {
        session = id
    }

    fun setUnifiedConfig(unified: Boolean) {
        unifiedConfig = unified
        // Later events go out under the unified screen name only while unified is true; false
        // restores the plain one.
        baseAnalyticsInteractor.setScreenName(if (unified) "mi wifi unificada" else SCREEN)
    }

    /**
     * Each call makes a new LiveData, so calling again repeats the request instead of returning an
     * earlier answer.
     */
    fun loadWifi(serviceId: String, mac: String, bandSteering: Boolean, goToPrimary: Boolean): LiveData<State<ModemNetworks>> = liveData {
        emit(LoadingState(true))
        emit(repository.networks(serviceId, mac, bandSteering, goToPrimary).toState())
    }

    /** The network of the switch, as it stands now, before its edition is asked. */
    fun updateNetworkState(network: Network) {
        // Stores the opposite of the current state, which is the state the switch leads to: a
        // network that is now on gives false.
        unifiedState.isEnabled = !network.isEnabled
    }

    fun updateNetwork(serviceId: String, editionRequested: NetworkEditionRequest, unifiedConfig: Boolean, wifiMode: String): LiveData<State<NetworkEditionResponse>> = liveData {
        // These lines run when the LiveData is first observed, not when updateNetwork is called;
        // the parameter overwrites the field, and the mode becomes the tracker's message before
        // the edition is sent.
        this@MyWiFiAdminViewModel.unifiedConfig = unifiedConfig
        setMessage(wifiMode)
        emit(LoadingState(true))
        emit(repository.editNetwork(serviceId, editionRequested).toState())
    }

    fun onTransactionComplete(transactionId: String) = trackElementClick("cambio de estado", transactionId)

    /**
     * The mapper turns the failed state and the fallback message into the text tracked as the
     * error.
     */
    fun onErrorResponse(message: String, response: State<*>) = trackElementClick("error", errorMapper.message(response, message))

    fun enableBand(band: String) = trackUiInteraction("encender $band")
    fun disableBand(band: String) = trackUiInteraction("apagar $band")
    fun onShowPassword(band: String) = trackUiInteraction("mostrar contraseña $band")
    fun onHidePassword(band: String) = trackUiInteraction("ocultar contraseña $band")
    fun onArrowClick(action: String, unified: Boolean) = trackElementClick(action, unified.toString())
    fun trackEditClick(label: String, band: String) = trackElementClick(label, band)
    fun trackAction(label: String) = trackUiInteraction(label)
    fun trackDialogShown(title: String) = baseAnalyticsInteractor.trackModalScreen(title)
    fun trackDialogResult(label: String, title: String) = baseAnalyticsInteractor.trackModalUiInteraction(label, title)
    fun trackUnifiedEdit(unified: Boolean) = trackElementClick("editar red unificada", unified.toString())
    fun trackEditDialogResult(label: String, unified: Boolean) = trackElementClick(label, unified.toString())
    fun trackSplitNetworks() = trackUiInteraction("separar redes")
    fun trackSplitNetworksDialogResult(label: String) = baseAnalyticsInteractor.trackModalUiInteraction(label, "separar redes")

    /**
     * An ApiError keeps its code and message; a network error with code OFFLINE becomes a
     * connection error, and any other network error or unknown response becomes a generic one.
     */
    private fun <T> ApiResponse2<T>.toState(): State<T> = when (this) {
        is SuccessResponse -> SuccessState(body)
        is ApiError -> ApiErrorState(error.code, error.message)
        is NetworkErrorResponse -> if (errorCode == OFFLINE) ConnectionErrorState() else ErrorState()
        else -> ErrorState()
    }

    private companion object {
        const val SCREEN = "mi wifi"
        const val OFFLINE = 555
        /**
         * Lives in the companion because it is called for the superclass constructor, before the
         * instance exists.
         */
        fun newTracker() = analytics2.AnalyticsTracker(screenName = SCREEN, flow = "mi wifi", operationName = "administrar wifi")
    }
}
