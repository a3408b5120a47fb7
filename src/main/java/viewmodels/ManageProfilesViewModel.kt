package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.view.model.Profile
import mappers.WifiMapper
import repositories.ProfilesRepository
import tracking.ManageProfilesTracker
import viewmodel.toWifiState
import w9.LoadingState
import w9.State

/** What an error of the profiles' management is told under: the screen's name. */
class ProfilesErrorConfig(private val screenName: String) {
    fun supportContact(): String = screenName
}

/**
 * The modem's profiles to manage: their list, loaded each time it is asked for, and the one picked to see its devices.
 */
class ManageProfilesViewModel(
    private val repository: ProfilesRepository,
    tracker: ManageProfilesTracker
) : AnalyticsTracker(tracker) {

    private var lineNumber = ""
    private var selectedProfileId: String? = null

    fun setLineNumber(lineNumber: String) {
        this.lineNumber = lineNumber
    }

    fun profilesState(): LiveData<State<List<Profile>>> = liveData {
        emit(LoadingState(true))
        emit(repository.profiles(lineNumber).toWifiState { WifiMapper().toProfiles(it, selectedProfileId) })
    }

    fun selectProfile(profileId: String) {
        selectedProfileId = profileId
    }

    fun selectedProfileId(): String? = selectedProfileId

    fun errorConfig() = ProfilesErrorConfig(SCREEN_NAME)

    fun onBack() = trackBackUiInteraction()

    fun trackCreateProfileClick() = trackUiInteraction("crear perfil")

    fun trackDevicesClick() = trackUiInteraction("ver equipos")

    private companion object {
        const val SCREEN_NAME = "administrar perfiles"
    }
}
