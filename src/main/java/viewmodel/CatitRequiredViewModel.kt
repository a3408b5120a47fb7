/*
 * Sends the catit SMS code for a service through the repository and exposes the result as an
 * Outcome LiveData that holds Loading until the repository answers. Screen events go to the screen
 * analytics under the flow name given to setAnalyticsName.
 */
package viewmodel

import app.analytics6.ScreenAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CatitSendCodeRequest
import kotlinx.coroutines.launch
import repository.CatitRepository
import resource.Loading
import resource.Outcome

/** View model of the screen that sends the catit's SMS code to the line. */
class CatitRequiredViewModel(
    private val catitRepository: CatitRepository,
    private val analyticsFlow: ScreenAnalytics,
) : ViewModel() {

    private val state = MutableLiveData<Outcome<Unit>>()
    val sendCodeState: LiveData<Outcome<Unit>> get() = state

    fun setAnalyticsName(name: String) = analyticsFlow.setFlow(name)

    fun sendCode(serviceId: String, request: CatitSendCodeRequest) {
        // Loading is set synchronously; each call launches a new request, and whichever answer
        // arrives last stays in the state.
        state.value = Loading
        viewModelScope.launch { state.value = catitRepository.sendCode(serviceId, request) }
    }

    fun trackScreen() = analyticsFlow.trackScreen()

    fun trackClick(label: String) = analyticsFlow.trackUIInteraction(label)

    fun trackBack() = analyticsFlow.trackUIInteraction("volver")
}
