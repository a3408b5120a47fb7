/*
 * Holds the state of buying one extra for a line. canPurchase must run first, because it stores
 * the line that loadExtra and buyPack send to the repository. loadExtra keeps the loaded extra,
 * which getSelectedExtra, getPurchasedExtraName and the purchase tracking read, and buyPack keeps
 * the purchased id. The detail reaches the screen through a Compose state, while each purchase
 * gets its own LiveData.
 */
package qg

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import jc.AnalyticsViewModel
import kotlinx.coroutines.launch
import user.MobileUser
import w9.EmptyState
import w9.LoadingState
import w9.NoConnectionState
import w9.ServiceErrorState
import w9.State
import w9.SuccessState
import w9.toState
import x7.TermsAndConditionsViewModel

/**
 * The extras purchase: loads the chosen extra for the customer's line, buys it, and tracks the
 * screen, its clicks, the purchase and its errors. A 4xx answer to the purchase is a business
 * refusal (its code picks the error screen's texts); any other failure is a service error.
 */
class ExtrasPurchaseViewModel(
    private val analytics: AnalyticsViewModel,
    private val terms: TermsAndConditionsViewModel,
    private val repository: ExtrasRepository = ExtrasService(),
) : ViewModel() {

    private var line: String = ""
    private var extraId: String = ""
    /**
     * Set only when a load returns data; getSelectedExtra throws IllegalStateException while it is
     * null.
     */
    private var selectedExtra: ExtraDetail? = null
    private var purchasedId: String? = null
    private var event: String = ""
    private val uiState: MutableState<State<ExtraDetail>> = mutableStateOf(LoadingState(true))
    val loading: MutableState<Boolean> = mutableStateOf(false)

    /** Only a signed-in mobile line can buy an extra; its number is the line the calls use. */
    fun canPurchase(user: MobileUser?): Boolean {
        // A null user or dnis returns false and leaves the stored line as it was.
        line = user?.dnis ?: return false
        return true
    }

    fun getUiState(): androidx.compose.runtime.State<State<ExtraDetail>> = uiState

    fun loadExtra(id: String) {
        extraId = id
        // The terms view model gets the same id before loading starts.
        terms.termsId = id
        uiState.value = LoadingState(true)
        viewModelScope.launch {
            // When data is present, the extra is stored, the screen is tracked (again on each
            // refresh) and the extra is shown; null data becomes EmptyState.
            uiState.value = repository.getExtraDetail(line, id).toState { data ->
                data?.let { selectedExtra = it; analytics.trackScreen(); SuccessState(it) } ?: EmptyState()
            }
        }
    }

    fun refresh() = loadExtra(extraId)

    fun getSelectedExtra(): ExtraDetail = selectedExtra ?: error("no extra loaded")

    /**
     * Each call returns a new LiveData that starts in LoadingState and then receives one outcome.
     * An HTTP 409 that is not a network error becomes NoConnectionState holding BusinessError(409,
     * message), a 503 becomes ServiceErrorState(503, message), and a thrown failure becomes
     * ServiceErrorState(-1, its message).
     */
    fun buyPack(id: String): LiveData<State<String>> {
        val result = MutableLiveData<State<String>>(LoadingState(true))
        viewModelScope.launch {
            result.value = when (val answer = repository.buyExtra(line, id)) {
                is ServiceSuccess -> answer.data?.let { purchasedId = it.id; SuccessState(it.status) } ?: EmptyState()
                is ServiceEmpty -> EmptyState()
                is ServiceHttpError ->
                    if (answer.code in 400..499 && !answer.isNetworkError) NoConnectionState(BusinessError(answer.code, answer.message))
                    else ServiceErrorState(answer.code, answer.message)
                is ServiceFailure -> ServiceErrorState(-1, answer.exception.message)
            }
        }
        return result
    }

    fun showLoading() { loading.value = true }

    fun hideLoading() { loading.value = false }

    fun getPurchasedExtraId(): String? = purchasedId

    fun getPurchasedExtraName(): String? = selectedExtra?.name

    fun trackAction(element: String) = analytics.trackClick(element)

    fun trackPurchaseSuccess(status: String) {
        hideLoading()
        // Nothing is tracked when no extra was loaded; the price is sent as a double, together
        // with the purchased id, which is null if no purchase succeeded.
        selectedExtra?.let { analytics.trackPurchase(it.id, it.price.value.toDouble(), purchasedId) }
    }

    fun setAnalyticsEvent(newEvent: String) { event = newEvent }

    fun analyticsEvent(): String = event

    fun trackEvent(element: String) = analytics.trackClick(element)

    fun trackPurchaseEvent(element: String) = analytics.setFlow(element)

    /**
     * Forwards errorCode, serviceErrorCode as text, errorMessage, serviceErrorTitle and
     * serviceErrorMessage to analytics.trackError, in that order.
     */
    fun trackPurchaseError(
        errorCode: Int,
        errorMessage: String,
        serviceErrorCode: Int,
        serviceErrorMessage: String,
        serviceErrorTitle: String,
        firstError: Boolean,
        errorRetryAction: String,
    ) = analytics.trackError(errorCode, serviceErrorCode.toString(), errorMessage, serviceErrorTitle, serviceErrorMessage)
}
