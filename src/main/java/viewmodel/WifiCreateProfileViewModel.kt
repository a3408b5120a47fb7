package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.DeviceProfile
import ar.com.zalvafen.galnorix.api.model.ProfileRequest
import ar.com.zalvafen.galnorix.view.model.Avatar
import datasource.DeviceDataSource
import kotlinx.coroutines.launch
import mappers.WifiMapper
import repository.WifiRepository
import w9.LoadingState
import w9.State

/**
 * The creation of a WiFi profile: the avatars it can take, the one picked, and the profile created with its name (and
 * assigned to a device when one is given).
 */
class WifiCreateProfileViewModel(
    private val dataSource: DeviceDataSource,
    @Suppress("unused") private val wifiRepository: WifiRepository
) : AnalyticsTracker(analytics2.AnalyticsTracker(screenName = SCREEN_NAME, flow = "mi wifi", operationName = "crear perfil")) {

    val analytics = TrackingInfo(SCREEN_NAME)

    private var selectedAvatarId: String? = null
    private var avatars: List<Avatar> = emptyList()
    private var lastLoad: (() -> Unit)? = null

    fun getAvatars(serviceId: String): LiveData<State<List<Avatar>>> {
        val state = MutableLiveData<State<List<Avatar>>>()
        lastLoad = {
            state.value = LoadingState(true)
            viewModelScope.launch {
                state.value = dataSource.avatars(serviceId).toWifiState { result ->
                    WifiMapper().toAvatars(result, selectedAvatarId).also { avatars = it }
                }
            }
        }
        lastLoad?.invoke()
        return state
    }

    fun selectAvatar(avatarId: String) {
        selectedAvatarId = avatarId
    }

    /** The profile with the name and the picked avatar (else the first one), given to the device when one is named. */
    fun createProfile(serviceId: String, deviceId: String?, deviceMacAddress: String?, name: String): LiveData<State<DeviceProfile>> = liveData {
        emit(LoadingState(true))
        val request = ProfileRequest(profileId = null, name = name, avatarId = selectedAvatarId ?: avatars.firstOrNull()?.id.orEmpty())
        emit(dataSource.createProfile(serviceId, deviceMacAddress, request).toWifiState { it })
    }

    /** Loads the avatars again, as last asked. */
    fun retry() {
        lastLoad?.invoke()
    }

    fun trackShowMoreAvatars() = trackUiInteraction("ver mas avatares")

    fun trackCreateClick() = trackUiInteraction("crear perfil")

    fun trackError(message: String, errorMessage: String?, code: Int) = trackAppError(code, errorMessage ?: message)

    private companion object {
        const val SCREEN_NAME = "crear perfil"
    }
}
