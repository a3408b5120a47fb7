/*
 * Keeps the line and the offer being bought, and loads the offer's detail into state, which is
 * read through uiState. setService, then setSession, must run before loadExtra or fetchPurchase,
 * since both read line. loadExtra sets state to loading and then to the repository's result;
 * fetchPurchase returns a LiveData of the purchase. The other methods hold the picked category and
 * forward events to the tracker.
 */
package purchase

import analytics.AnalyticsTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import core.Loading
import core.PurchaseState
import core.purchaseState
import kotlinx.coroutines.launch
import repository.ExtrasPurchaseRepository
import w9.EmptyState
import w9.LoadingState
import w9.State
import w9.SuccessState
import w9.toState

/**
 * The extras purchase's confirmation: the extra's detail for the session's line, its purchase
 * (a 4xx answer is a business refusal, any other failure a service error), the category the
 * customer picks, and the screen's tracking.
 */
class ExtrasPurchaseViewModel(
    private val repository: ExtrasPurchaseRepository,
    private val tracker: AnalyticsTracker,
) : ViewModel() {

    private var service: MobileService? = null
    /**
     * Empty until setService runs; setSession replaces it only with a non-null line.
     */
    private var line: String = ""
    private var extraId: String = ""
    private var isRtd: Boolean = false
    private var category: String? = null
    private val state = mutableStateOf<State<ExtraDetail>>(LoadingState(true))
    val loading = mutableStateOf(false)
    /**
     * Set only when a load returns data; reading it earlier throws.
     */
    lateinit var extraDetail: ExtraDetail

    fun setService(mobileService: MobileService) {
        service = mobileService
        line = mobileService.serviceId
    }

    /** The session's line, when it has one, takes the place of the service's id. */
    fun setSession(sessionLine: String?) {
        sessionLine?.let { line = it }
    }

    fun uiState(): State<ExtraDetail> = state.value

    fun loadExtra(id: String, rtd: Boolean) {
        extraId = id
        isRtd = rtd
        state.value = LoadingState(true)
        viewModelScope.launch {
            // Missing data becomes EmptyState, and the screen is tracked only when data arrives.
            state.value = repository.getExtra(line, id).toState { data ->
                data?.let { extraDetail = it; tracker.trackScreen(); SuccessState(it) } ?: EmptyState()
            }
        }
    }

    /**
     * Repeats the last load with the same id and RTD flag.
     */
    fun refresh() = loadExtra(extraId, isRtd)

    /**
     * The block runs once the LiveData is observed, emitting Loading before the purchase result.
     */
    fun fetchPurchase(id: String): LiveData<PurchaseState> = liveData {
        emit(Loading)
        emit(purchaseState(repository.buy(line, id)))
    }

    fun showLoader() { loading.value = true }

    fun hideLoader() { loading.value = false }

    fun trackAction(element: String) = tracker.trackUIInteraction(element)

    fun onCategorySelected(categoryId: String) { category = categoryId }

    fun selectedCategory(): String? = category

    /**
     * Only sets the tracker's flow; the stored category is left unchanged.
     */
    fun setCategory(selected: String?) = tracker.setFlow(selected)

    /**
     * With no category picked, an empty string is tracked.
     */
    fun onConfirm() = tracker.trackUIInteraction(category.orEmpty())

    fun selectCategory(selected: String) { category = selected }

    fun setError(
        httpCode: Int,
        httpErrorMessage: String,
        errorCode: Int,
        errorTitle: String,
        errorDescription: String,
        isBusinessError: Boolean,
        button: String,
    ) {
        // The message joins the title and description with a space, and it is set before the error
        // is tracked.
        tracker.message = "$errorTitle $errorDescription"
        tracker.trackError(errorCode.toString(), httpCode, errorDescription, httpErrorMessage)
    }
}
