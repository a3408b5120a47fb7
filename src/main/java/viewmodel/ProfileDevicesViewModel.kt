package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ConnectedDevicePost
import ar.com.zalvafen.galnorix.api.model.HomeProfileDevices
import kotlinx.coroutines.launch
import repository.ProfileDevicesRepository
import tracking.ProfileDevicesTracker
import w9.LoadingState
import w9.State
import w9.SuccessState

/** The flow and event that a profile's devices' errors are tracked under. */
class ProfileScreenConfig(private val flow: String, private val event: String) {
    fun flow(): String = flow
    fun analyticEvent(): String = event
}

/**
 * One WiFi profile of the modem: its name, avatar and devices, loaded again on each observation, and the change that
 * takes a tapped device out of the profile.
 */
class ProfileDevicesViewModel(
    private val repository: ProfileDevicesRepository,
    tracker: ProfileDevicesTracker
) : AnalyticsTracker(tracker) {

    private var profileId = ""
    private var serviceId = ""
    private var document = ""
    private var loaded = false
    private var profile: HomeProfileDevices? = null
    private val state = MutableLiveData<State<HomeProfileDevices>>()

    /** The profile to show, for the customer's document and the home service. */
    fun initialize(profileId: String, document: String, serviceId: String) {
        this.profileId = profileId
        this.document = document
        this.serviceId = serviceId
    }

    /** Loads the profile; only the first load shows the loader. */
    fun profileState(): LiveData<State<HomeProfileDevices>> {
        state.value = LoadingState(!loaded)
        viewModelScope.launch {
            val result = repository.profileDevices(serviceId, profileId).toWifiState { it }
            if (result is SuccessState) {
                profile = result.data
                loaded = true
            }
            state.value = result
        }
        return state
    }

    fun retry() {
        profileState()
    }

    fun profileId(): String = profileId

    /** The profile a tapped device goes to: none, it leaves this one. */
    fun targetProfileId(): String = ""

    fun currentProfile(): HomeProfileDevices = checkNotNull(profile)

    fun hasNoDevices(): Boolean = profile?.devices.isNullOrEmpty()

    fun updateConnectedDevice(profileId: String?, connectedDevicePost: ConnectedDevicePost, initialValue: String): LiveData<State<ConnectedDevicePost>> =
        liveData {
            emit(LoadingState(true))
            emit(repository.updateDevice(serviceId, connectedDevicePost.copy(profileId = profileId), initialValue).toWifiState { it })
        }

    fun screenConfig() = ProfileScreenConfig(flow = "mi wifi", event = "dispositivos del perfil")

    fun trackUIInteraction(element: String) = trackUiInteraction(element)

    fun onDevicesShown() = setScreenName("dispositivos del perfil")

    fun onEmptyDevicesShown() = setScreenName("perfil sin dispositivos")

    fun onDeviceClicked() = trackUiInteraction("dispositivo")

    fun onProfileUpdated() = trackOperationSuccess()

    fun onRequestFailed() = trackEvent("error al actualizar el perfil")
}
