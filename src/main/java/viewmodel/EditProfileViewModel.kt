package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import adapter.ApiAdapter
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.DeviceProfile
import ar.com.zalvafen.galnorix.api.model.ProfileRequest
import ar.com.zalvafen.galnorix.view.model.Avatar
import kotlinx.coroutines.launch
import mappers.WifiMapper
import repository.WifiEditRepository
import w9.LoadingState
import w9.State

/** The names under which the edition's errors are shown and tracked. */
data class EditProfileTexts(val defaultMessage: String, val fallbackMessage: String)

/**
 * The edition of a WiFi profile: the avatars it can take (its own one selected), the one picked, and the profile saved
 * with its new name and avatar.
 */
class EditProfileViewModel(
    private val adapter: ApiAdapter,
    repository: WifiEditRepository
) : AnalyticsTracker(repository) {

    val resources = EditProfileTexts(defaultMessage = SCREEN_NAME, fallbackMessage = SCREEN_NAME)

    private var profileId = ""
    private var avatarId: String? = null
    private var lastLoad: (() -> Unit)? = null

    /** The profile being edited and its current avatar. */
    fun setInitialValues(profileId: String, avatarId: String) {
        this.profileId = profileId
        this.avatarId = avatarId
    }

    fun fetchProfile(serviceId: String): LiveData<State<List<Avatar>>> {
        val state = MutableLiveData<State<List<Avatar>>>()
        lastLoad = {
            state.value = LoadingState(true)
            viewModelScope.launch {
                state.value = adapter.avatars(serviceId).toWifiState { WifiMapper().toAvatars(it, avatarId) }
            }
        }
        lastLoad?.invoke()
        return state
    }

    fun selectAvatar(avatarId: String) {
        this.avatarId = avatarId
    }

    /** Saves the name and the picked avatar on the profile set at the start (when none is given). */
    fun saveProfile(serviceId: String, profileId: String, profileType: String, profileName: String): LiveData<State<DeviceProfile>> = liveData {
        emit(LoadingState(true))
        val id = profileId.ifEmpty { this@EditProfileViewModel.profileId }
        val avatar = avatarId.orEmpty().ifEmpty { profileType }
        emit(adapter.editProfile(serviceId, id, ProfileRequest(profileId = id, name = profileName, avatarId = avatar)).toWifiState { it })
    }

    fun retry() {
        lastLoad?.invoke()
    }

    fun markSubmitted() = trackUiInteraction("guardar")

    fun showError(message: String, errorMessage: String?, code: Int) = trackAppError(code, errorMessage ?: message)

    private companion object {
        const val SCREEN_NAME = "editar perfil"
    }
}
