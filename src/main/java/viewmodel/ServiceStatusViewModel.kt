/*
 * Loads the status of a home service through the repository into a LiveData of state, and tracks
 * the screen's survey and banner interactions. updateHomeService must be called before
 * loadServiceStatus or homeService, since both read a lateinit field that throws until it is set.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.HomeServiceModel
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.HomeStatusApiModel
import kotlinx.coroutines.launch
import repository.ServiceStatusRepository
import tracking.ScreenTracker
import w9.LoadingState
import w9.State
import w9.SuccessState
import w9.toState

/** Loads the status of the chosen home service and tracks the screen, its banner and its survey. */
class ServiceStatusViewModel(
    private val repository: ServiceStatusRepository,
    private val tracker: ScreenTracker,
) : AnalyticsTracker(tracker) {

    private val status = MutableLiveData<State<HomeStatusApiModel>>()
    private lateinit var service: HomeServiceModel

    fun serviceStatus(): LiveData<State<HomeStatusApiModel>> = status

    fun updateHomeService(homeService: HomeServiceModel) {
        service = homeService
    }

    fun homeService(): HomeServiceModel = service

    fun loadServiceStatus() {
        // Each call shows the loader again and requests anew; nothing is cached.
        status.value = LoadingState(true)
        viewModelScope.launch {
            status.value = repository.getServiceStatus(service.serviceId).toState { SuccessState(it) }
        }
    }

    fun surveyLocation(): String = tracker.getScreenName()

    fun trackSurveyClick() = trackUiInteraction("encuesta")

    fun trackSurveyShown(surveyId: String, flow: String) = trackElementClick(surveyId, flow)

    fun trackBannerRedirect(section: String?, description: String) {
        // A missing section is sent as an empty string.
        tracker.trackBannerInteraction(section ?: "", description)
    }

    fun trackBannerAction(section: String?, item: String, description: String) {
        tracker.trackBannerInteraction(item, description)
        // Unlike trackBannerRedirect, this sends the item with the interaction and sets the
        // section, which may be null, as the message.
        setMessage(section)
    }
}
