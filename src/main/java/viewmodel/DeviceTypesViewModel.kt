/*
 * Loads the modem's device types for one connected device into deviceTypesState, with the given
 * type marked by the mapper, and posts a device's new type into updateState. The screen observes
 * both fields, which go to loading first and then to the outcome. Each load is kept so retry
 * repeats it with the same arguments. Both calls turn their responses into screen states through
 * one private mapping.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ConnectedDevicePost
import ar.com.zalvafen.galnorix.api.model.DeviceTypeDetail
import kotlinx.coroutines.launch
import mappers.DeviceTypeMapper
import repository.WifiRepository
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/** The tracking data of a WiFi screen. */
data class TrackingInfo(val screenName: String)

/**
 * The device types of the modem for one connected device, and the change of the device's type.
 */
class DeviceTypesViewModel(
    private val wifiRepository: WifiRepository,
    private val mapper: DeviceTypeMapper
) : AnalyticsTracker(analytics2.AnalyticsTracker(screenName = SCREEN_NAME, flow = "mi wifi", operationName = "tipo de dispositivo")) {

    val trackingInfo = TrackingInfo(SCREEN_NAME)
    val deviceTypesState = MutableLiveData<State<List<DeviceTypeDetail>>>()
    val updateState = MutableLiveData<State<ConnectedDevicePost>>()

    private var lastLoad: (() -> Unit)? = null

    fun loadDeviceTypes(deviceId: String, selectedId: String?) {
        // Rebuilt on every call, so retry always repeats the latest device and selection. A retry
        // calls this again and stores an equal closure.
        lastLoad = { loadDeviceTypes(deviceId, selectedId) }
        deviceTypesState.value = LoadingState(true)
        viewModelScope.launch {
            // The selected id is passed through so the mapper can mark that type in the list it
            // builds.
            deviceTypesState.value = wifiRepository.deviceTypes(deviceId).toState { mapper.map(it, selectedId) }
        }
    }

    fun updateConnectedDevice(serviceId: String, connectedDevice: ConnectedDevicePost, connectedDevicesRequestUuid: String) {
        updateState.value = LoadingState(true)
        viewModelScope.launch {
            updateState.value = wifiRepository.updateConnectedDevice(serviceId, connectedDevice, connectedDevicesRequestUuid).toState { it }
        }
    }

    /** Loads the types again, as last asked. */
    fun retry() {
        lastLoad?.invoke()
    }

    /**
     * A type without a name tracks nothing.
     */
    fun trackSelectedType(name: String?) {
        name?.let { trackUiInteraction(it) }
    }

    /**
     * A success maps its body. An API error keeps the backend's code and message. A network error
     * becomes a connection error only when its code equals OFFLINE, and a generic error otherwise.
     * Any other response is also a generic error.
     */
    private fun <T, R> ApiResponse2<T>.toState(map: (T) -> R): State<R> = when (this) {
        is SuccessResponse -> SuccessState(map(body))
        is ApiError -> ApiErrorState(error.code, error.message)
        is NetworkErrorResponse -> if (errorCode == OFFLINE) ConnectionErrorState() else ErrorState()
        else -> ErrorState()
    }

    private companion object {
        const val SCREEN_NAME = "configuracion del dispositivo"
        const val OFFLINE = 555
    }
}
