/*
 * Keeps two independent request states, validation and details, each exposed read-only and set to
 * loading before its coroutine posts the mapped outcome. setLineId must run before fetchDetails,
 * because fetchDetails reads the line id that setLineId stores. isUserAllowed reads the latest
 * validation result synchronously. Every tracking call goes to one tracker built at construction
 * from the screen name text.
 */
package viewmodel

import analytics.TextHolder
import analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.payment5.AutoPayDataSource
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateStatus
import ar.com.zalvafen.galnorix.api.model.fillAutoPayValidateRequest
import common.EmptyState
import common.ErrorState
import common.LoadingState
import common.ServiceErrorState
import common.State
import common.SuccessState
import kotlinx.coroutines.launch

/**
 * View model of the autopay detail: validates the line for autopay once its id is set, then loads
 * the line's schedules; tracks the screen's events under its name.
 */
class AutoPayDetailViewModel(
    private val repository: AutoPayDataSource,
    val screenName: TextHolder
) : ViewModel() {

    /**
     * The screen name text is read once, when the view model is constructed.
     */
    private val tracker = AnalyticsTracker(screenName.text, "recarga programada")
    private val detailsData = MutableLiveData<State<List<AutoPayDetailResponse>>>()
    private val validationData = MutableLiveData<State<AutoPayValidateResponse>>()
    val details: LiveData<State<List<AutoPayDetailResponse>>> = detailsData
    val validation: LiveData<State<AutoPayValidateResponse>> = validationData
    /**
     * Empty until setLineId runs, so fetchDetails needs setLineId to have been called first.
     */
    private var lineId: String = ""

    fun setLineId(id: String) {
        lineId = id
        // Loading is set synchronously before the launch, so observers see loading before the
        // coroutine overwrites it with the outcome.
        validationData.value = LoadingState(true)
        viewModelScope.launch {
            validationData.value = repository.validateAutoPay(lineId, fillAutoPayValidateRequest()).toState()
        }
    }

    /**
     * True only for a success whose status is ACCEPTED; loading, service error, empty, network
     * error, or a call before setLineId all give false.
     */
    fun isUserAllowed(): Boolean =
        (validationData.value as? SuccessState)?.data?.status == AutoPayValidateStatus.ACCEPTED

    fun fetchDetails() {
        detailsData.value = LoadingState(true)
        viewModelScope.launch {
            detailsData.value = repository.getAutoPayDetails(lineId).toState()
        }
    }

    /**
     * A pending schedule is loaded again to see whether it went on.
     */
    fun continueAutoPay() = fetchDetails()

    /**
     * Maps each response kind to one state: the success body, a service error with its code and
     * message, empty, or a network failure wrapped as an exception. Because the when is used as a
     * value, it must cover every response kind.
     */
    private fun <T> app.api.response.ApiResponse2<T>.toState(): State<T> = when (this) {
        is SuccessResponse -> SuccessState(body)
        is ApiError -> ServiceErrorState(error.code, error.message)
        is ApiEmpty -> EmptyState()
        is NetworkErrorResponse -> ErrorState(Exception(errorMessage))
    }

    fun trackScreenView() = tracker.trackScreen()

    fun trackEvent(element: String) = tracker.trackUIInteraction(element)

    fun trackBackPressed() = tracker.trackBackInteraction()

    fun trackBannerShown(message: String) = tracker.trackBannerImpression(message)

    /**
     * The tracker's message becomes the title when there is one, otherwise the message.
     */
    fun updateBanner(title: String?, message: String) = tracker.setMessage(title ?: message)

    fun trackBannerAction(message: String, element: String) = tracker.trackBannerInteraction(element, message)
}
