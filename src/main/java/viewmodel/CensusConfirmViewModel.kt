/*
 * Loads a home's census confirmation and submits the chosen mobile services, each through the
 * repository into its own LiveData, which starts at loading. The tracker gets the screen name and
 * the census flow at construction. setHomeId and setBenefitText set the section and message that
 * later screen and click events carry.
 */
package viewmodel

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CensusConfirm
import ar.com.zalvafen.galnorix.api.model.CensusMobileServiceConfirm
import kotlinx.coroutines.launch
import repository.CensusRepository
import w9.LoadingState
import w9.State

/** View model of the census confirmation: loads what is registered and for what discount, and confirms it. */
class CensusConfirmViewModel(
    private val repository: CensusRepository,
    private val tracker: AnalyticsTracker,
) : ViewModel() {

    private val confirmState = MutableLiveData<State<CensusConfirm>>()
    private val confirmation = MutableLiveData<State<Unit>>()
    val censusConfirm: LiveData<State<CensusConfirm>> get() = confirmState
    val confirmResult: LiveData<State<Unit>> get() = confirmation

    /**
     * Runs once, before any track call can be made, so every event of this view model is named for
     * this screen and flow.
     */
    init {
        tracker.screenName = "confirmar empadronamiento"
        tracker.setFlow("censo")
    }

    fun loadCensusConfirm(serviceId: String) {
        confirmState.value = LoadingState(true)
        viewModelScope.launch { confirmState.value = repository.confirmation(serviceId) }
    }

    fun confirmCensus(serviceId: String, services: List<CensusMobileServiceConfirm>) {
        confirmation.value = LoadingState(true)
        // The repository's answer replaces the loading state as it is, with no mapping.
        viewModelScope.launch { confirmation.value = repository.confirm(serviceId, services) }
    }

    fun setHomeId(homeId: String) {
        tracker.section = homeId
    }

    fun setBenefitText(text: String) {
        tracker.message = text
    }

    fun trackScreenView() = tracker.trackScreen()

    fun trackButtonClick(label: String) = tracker.trackUIInteraction(label)

    fun trackBackClick() = tracker.trackUIInteraction("volver")

    fun trackTermsClick() = tracker.trackUIInteraction("terminos y condiciones")

    /**
     * The checkbox state picks the label: checked tracks acceptance and unchecked tracks its
     * refusal.
     */
    fun trackTermsChecked(isChecked: Boolean) = tracker.trackUIInteraction(if (isChecked) "acepto terminos" else "no acepto terminos")
}
