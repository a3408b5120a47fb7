/*
 * Sends a change of owner request for a line through the repository and exposes its outcome as a
 * read-only LiveData: Loading first, then the repository's Outcome. The form's screen and click
 * events go to the form analytics, whose flow name comes from setAnalyticsName.
 */
package viewmodel

import analytics.FormAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CatitOwnershipResponse
import kotlinx.coroutines.launch
import repository.CatitRepository
import resource.Loading
import resource.Outcome

/** View model of the catit form: asks for the change of owner of a line and tracks the form's events. */
class CatitFormViewModel(
    private val catitRepository: CatitRepository,
    private val analytics: FormAnalytics,
) : ViewModel() {

    private val state = MutableLiveData<Outcome<CatitOwnershipResponse>>()
    val ownershipState: LiveData<Outcome<CatitOwnershipResponse>> get() = state

    fun setAnalyticsName(name: String) = analytics.setFlow(name)

    fun changeOwnership(serviceId: String, lineNumber: CharSequence?, document: CharSequence?) {
        state.value = Loading
        viewModelScope.launch {
            // Both inputs are trimmed, so leading or trailing spaces typed in the form never reach
            // the request.
            state.value = catitRepository.changeOwnership(serviceId, lineNumber.toString().trim(), document.toString().trim())
        }
    }

    fun trackScreen() = analytics.trackScreen()

    fun trackClick(label: String) = analytics.trackUIInteraction(label)

    fun trackBack() = analytics.trackUIInteraction("volver")
}
