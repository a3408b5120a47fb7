/*
 * Loads the profiles of one connected device into a LiveData made for each call, marking the
 * profile held in selectedProfileId, and keeps that load as a closure so retry repeats it into the
 * same LiveData. Picking a profile only changes selectedProfileId. The device's change is posted
 * separately by updateConnectedDevice. Tracking switches the screen name between the profiles
 * screen and the no-profiles screen.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ConnectedDevicePost
import ar.com.zalvafen.galnorix.view.model.Profile
import mappers.WifiMapper
import repository.WifiRepository
import kotlinx.coroutines.launch
import w9.LoadingState
import w9.State

/**
 * The profiles a connected device can be given, the one picked, and the change of the device's profile.
 */
class DeviceProfilesViewModel(
    private val wifiRepository: WifiRepository,
    private val mapper: WifiMapper
) : AnalyticsTracker(analytics2.AnalyticsTracker(screenName = PROFILES_SCREEN, flow = "mi wifi", operationName = "perfil del dispositivo")) {

    val trackingInfo = TrackingInfo(PROFILES_SCREEN)

    /** The profile picked on the screen, at first the device's own. */
    var selectedProfileId: String? = null
        private set

    /**
     * Repeats the last loadProfiles call for the same device into the same LiveData. It stays null
     * until loadProfiles runs, so a retry before then does nothing.
     */
    private var lastRequest: (() -> Unit)? = null

    fun loadProfiles(deviceId: String, managedDevice: String?): LiveData<State<List<Profile>>> {
        // Set before the fetch so the mapper can mark the device's own profile as picked.
        selectedProfileId = managedDevice
        val state = MutableLiveData<State<List<Profile>>>()
        lastRequest = { fetch(state, deviceId) }
        fetch(state, deviceId)
        return state
    }

    private fun fetch(state: MutableLiveData<State<List<Profile>>>, deviceId: String) {
        state.value = LoadingState(true)
        viewModelScope.launch {
            // selectedProfileId is read when the response arrives, so a retry after selectProfile
            // marks the newly picked profile.
            state.value = wifiRepository.deviceProfiles(deviceId).toWifiState { mapper.toProfiles(it, selectedProfileId) }
        }
    }

    fun selectProfile(profileId: String) {
        selectedProfileId = profileId
    }

    fun updateConnectedDevice(
        serviceId: String,
        connectedDevice: ConnectedDevicePost,
        connectedDevicesRequestUuid: String
    ): LiveData<State<ConnectedDevicePost>> = liveData {
        // liveData runs its block only once observed, so the update is posted when the returned
        // LiveData first gets an observer.
        emit(LoadingState(true))
        emit(wifiRepository.updateConnectedDevice(serviceId, connectedDevice, connectedDevicesRequestUuid).toWifiState { it })
    }

    /** Asks again for the profiles, as last asked. */
    fun retry() {
        lastRequest?.invoke()
    }

    fun setProfilesScreen() = setScreenName(PROFILES_SCREEN)

    fun setNoProfilesScreen() = setScreenName(NO_PROFILES_SCREEN)

    fun trackSaveClick() = trackUiInteraction("guardar")

    fun trackCreateProfileClick() = trackUiInteraction("crear perfil")

    private companion object {
        const val PROFILES_SCREEN = "perfil del dispositivo"
        const val NO_PROFILES_SCREEN = "sin perfiles"
    }
}
