/*
 * Loads the detail of one benefit for the ids set through setIds and exposes the outcome as a
 * single Compose-observed UiState.
 */
package dallabex.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker as AnalyticsInteractor
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.dallabex.DallaBexRepository
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.DallaBexBenefitDetail
import kotlinx.coroutines.launch

class DallaBexCodeDetailViewModel(
    private val repository: DallaBexRepository,
    analyticsInteractor: AnalyticsInteractor
): BenefitViewModel(analyticsInteractor) {

    /**
     * Starts as loading, so the screen shows progress until the first fetchData result replaces
     * it; every later call overwrites it with the newest outcome.
     */
    var uiState:UiState<DallaBexBenefitDetail> by mutableStateOf(LoadingState(true))

    /**
     * Does not reset uiState to loading before the request, so a repeated fetch keeps showing the
     * previous state until the new result arrives.
     */
    fun fetchData() {
        viewModelScope.launch {
            // Both serviceId and benefitId are read here, so setIds must have run first; each
            // repository result type maps to one UiState: body, empty, business error, or network
            // code and message.
            when(val result = repository.getBenefitHistory(serviceId, benefitId)) {
                is SuccessResponse<DallaBexBenefitDetail> -> {
                    uiState = SuccessState(result.body)
                }
                is ApiEmpty -> {
                    uiState = BasicEmptyResponse()
                }
                is ApiError -> {
                    uiState = BusinessErrorResponse(result.error)
                }
                is NetworkErrorResponse -> {
                    uiState = ErrorResponse(result.errorCode,result.errorMessage)
                }
            }
        }
    }
}
