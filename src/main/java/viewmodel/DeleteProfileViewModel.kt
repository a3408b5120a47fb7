package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import adapter.ApiAdapter
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.DeviceProfiles
import repository.WifiDeleteRepository
import w9.LoadingState
import w9.State

/** The deletion of a WiFi profile, asked for each time its state is observed. */
class DeleteProfileViewModel(
    private val adapter: ApiAdapter,
    repository: WifiDeleteRepository
) : AnalyticsTracker(repository) {

    private var serviceId = ""
    private var profileId = ""

    fun prepare(serviceId: String, profileId: String) {
        this.serviceId = serviceId
        this.profileId = profileId
    }

    /** Clears what a previous attempt left: its loader. */
    fun reset() = hideLoader()

    /** Deletes the profile: loading, then the profiles left or the failure. */
    fun deleteState(): LiveData<State<DeviceProfiles>> = liveData {
        emit(LoadingState(true))
        emit(adapter.deleteProfile(serviceId, profileId).toWifiState { it })
    }
}
