/*
 * Loads one extra's detail for a line into a state flow, buys extras as LiveData, and passes flow
 * names, messages and errors to the tracker. setCustomer has to run before loadExtra or purchase,
 * because both send the line and it starts empty. loadExtra stores the id it was given, so reload
 * repeats the last request.
 */
package extras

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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.ExtrasPurchaseRepository
import w9.EmptyState
import w9.LoadingState
import w9.State
import w9.SuccessState
import w9.toState

/**
 * An extra's purchase on an abono line: the extra's detail (from the catalog), its purchase
 * (a 4xx answer is a business refusal, any other failure a service error), the search text and
 * flow the screen submits, and the screen's tracking.
 */
class ExtrasViewModel(
    private val purchaseRepository: ExtrasPurchaseRepository,
    private val catalogRepository: ExtrasPurchaseRepository,
    private val tracker: AnalyticsTracker,
) : ViewModel() {

    /**
     * Sent with every catalog and purchase request, and empty until setCustomer is called.
     */
    private var line: String = ""
    private var extraId: String = ""
    private var subtitle: String = ""
    private var searchText: String = ""
    /**
     * Starts as loading, so a collector that subscribes before the first answer sees
     * LoadingState(true).
     */
    private val state = MutableStateFlow<State<ExtraDetail>>(LoadingState(true))
    val stateFlow: StateFlow<State<ExtraDetail>> = state
    val loading = mutableStateOf(false)
    /**
     * Set only when a load returns data, so reading it before that throws.
     */
    lateinit var selectedExtra: ExtraDetail
    var flow: String = DEFAULT_FLOW
        private set
    val flowName: String get() = flow

    fun setSubtitle(text: String) { subtitle = text }

    fun setCustomer(service: MobileService) { line = service.serviceId }

    /**
     * An empty name falls back to the default, so "" gives "compra de pack".
     */
    fun setFlow(name: String) { setFlowId(name.ifEmpty { DEFAULT_FLOW }) }

    fun setFlowId(id: String) {
        flow = id
        tracker.setFlow(id)
    }

    fun defaultFlow(): String = DEFAULT_FLOW

    fun setSearchText(text: String) { searchText = text }

    /**
     * Sets the state back to loading before it launches, so a reload shows loading again. A null
     * detail ends as EmptyState and neither sets selectedExtra nor tracks the screen.
     */
    fun loadExtra(id: String) {
        extraId = id
        state.value = LoadingState(true)
        viewModelScope.launch {
            state.value = catalogRepository.getExtra(line, id).toState { data ->
                data?.let { selectedExtra = it; tracker.trackScreen(); SuccessState(it) } ?: EmptyState()
            }
        }
    }

    fun reload() = loadExtra(extraId)

    /**
     * The liveData block runs once its LiveData gets an active observer, so each returned LiveData
     * buys once. It emits Loading first and then the mapped result.
     */
    fun purchase(id: String): LiveData<PurchaseState> = liveData {
        emit(Loading)
        emit(purchaseState(purchaseRepository.buy(line, id)))
    }

    fun showLoader() { loading.value = true }

    fun hideLoader() { loading.value = false }

    fun trackScreen(element: String) = tracker.trackUIInteraction(element)

    fun trackPageView() = tracker.trackScreen()

    fun showMessage(message: String) {
        tracker.message = message
    }

    fun setError(
        httpCode: Int,
        httpErrorMessage: String,
        errorCode: Int,
        errorTitle: String,
        errorMessage: String,
        isBusinessError: Boolean,
        backErrorScreenTitle: String,
    ) {
        // The title and message are joined by one space, so "Error" and "Try later" give "Error
        // Try later".
        tracker.message = "$errorTitle $errorMessage"
        tracker.trackError(errorCode.toString(), httpCode, errorMessage, httpErrorMessage)
    }

    companion object {
        private const val DEFAULT_FLOW = "compra de pack"
    }
}
