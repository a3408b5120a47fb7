/*
 * Loads the list of fixed-price extras for a service and exposes it as a Compose-observed State
 * that starts out as loading. A private ExtrasState holds the loading and failure flags along with
 * the fetched data. A successful fetch wraps it in SuccessState, while exception and API error
 * results replace uiState with error states. Selection and filter callbacks only forward to the
 * analytics interactor for tracking.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceElement
import ar.com.zalvafen.galnorix.api.model.ExtrasFixedPrice
import ar.com.zalvafen.galnorix.api.model.OfferFixedPrice
import e8.ExtrasState
import G5.FixedPriceModel
import h4.AnalyticsInteractor
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import kotlinx.coroutines.launch
import w9.ApiErrorState
import w9.BaseRoamingViewModel
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

class ExtrasFixedPriceViewModel(
    val model: FixedPriceModel,
    private val analyticsInteractor: AnalyticsInteractor,
) : BaseRoamingViewModel(analyticsInteractor) {
    var uiState by mutableStateOf<State<ExtrasState>>(LoadingState(true))
        private set
    /**
     * Kept across fetches, so each copy preserves any field that the current result does not set.
     */
    private var extrasState = ExtrasState()

    fun fetchExtras(serviceId: String) {
        viewModelScope.launch {
            val response = model.fetchExtras(serviceId)
            // Success and failure both publish a new uiState; a failure is published as an error
            // state, which the screen shows as the generic error.
            when (response) {
                // Success publishes a new UI state built from the stored state.
                is SuccessResult -> {
                    // Positional copy: the first two arguments are set to false and the third
                    // stores the data. The cast throws ClassCastException if the model returns
                    // anything other than ExtrasFixedPrice.
                    extrasState = extrasState.copy(false, false, response.data as ExtrasFixedPrice)
                    uiState = SuccessState(extrasState)
                }
                is ExceptionResult -> {
                    extrasState = extrasState.copy(isFailed = true, isLoading = false)
                    uiState = ErrorState(response.exception)
                }
                is LoadingResult -> extrasState = extrasState.copy(isFailed = true, isLoading = false)
                is ErrorResult -> {
                    extrasState = extrasState.copy(isFailed = true, isLoading = false)
                    uiState = ApiErrorState(response.code, response.message)
                }
            }
        }
    }

    fun addElement(element: ExtraFixedPriceElement, section: String?) {
        analyticsInteractor.selectElement(element, section)
    }

    fun onExtraSelected(extra: OfferFixedPrice) {
        analyticsInteractor.trackUIInteraction(extra.title)
    }

    fun onFilterSelected(type: String, value: String?) {
        // When the value is null, the filter type is tracked in its place, always under the
        // component label "filtro".
        analyticsInteractor.trackUIInteractionComponent(value ?: type, "filtro")
    }
}
