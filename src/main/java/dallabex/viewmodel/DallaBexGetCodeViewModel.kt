/*
 * Drives a screen that loads a benefit and can then generate a discount code for it, keeping both
 * outcomes in one DallaBexUIModel. Each operation rewrites only its own field through copy, so the
 * other result survives. Generating marks its field loading before the request, while loading the
 * benefit leaves its field as it was until the result lands.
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
import app.dallabex.benefit.DallaBexUIModel
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.DallaBexGetCode
import kotlinx.coroutines.launch

class DallaBexGetCodeViewModel(
    private val repository: DallaBexRepository,
    analyticsInteractor: AnalyticsInteractor
): BenefitViewModel(analyticsInteractor) {

    /**
     * Replaced with a new copy on each update, so Compose observes the change; starts from the
     * model's defaults.
     */
    var uiState: DallaBexUIModel by mutableStateOf(DallaBexUIModel())

    fun fetchData() {
        viewModelScope.launch {
            // Only benefitId is sent here, unlike generateDiscountCode, which also needs
            // serviceId.
            when(val result = repository.getBenefit(benefitId)) {
                is SuccessResponse<DallaBexGetCode> -> {
                    uiState = uiState.copy(fetchBenefitResponse = SuccessState(result.body))
                }
                is ApiEmpty -> {
                    uiState = uiState.copy(fetchBenefitResponse = BasicEmptyResponse())
                }
                is ApiError -> {
                    uiState = uiState.copy(fetchBenefitResponse = BusinessErrorResponse(result.error))
                }
                is NetworkErrorResponse -> {
                    uiState = uiState.copy(fetchBenefitResponse = ErrorResponse(result.errorCode,result.errorMessage))
                }
            }
        }
    }

    fun generateDiscountCode() {
        viewModelScope.launch {
            // Set before the suspending call so the UI can show progress; uiState is read again
            // when the result arrives, so a benefit fetch that finished in between is kept.
            uiState = uiState.copy(generateCodeResponse = LoadingState(true))
            when(val result = repository.generateDiscountCode(serviceId, benefitId)) {
                is SuccessResponse<Any> -> {
                    uiState = uiState.copy(generateCodeResponse = SuccessState(result.body))
                }
                is ApiEmpty -> {
                    uiState = uiState.copy(generateCodeResponse = BasicEmptyResponse())
                }
                is ApiError -> {
                    uiState = uiState.copy(generateCodeResponse = BusinessErrorResponse(result.error))
                }
                is NetworkErrorResponse -> {
                    uiState = uiState.copy(generateCodeResponse = ErrorResponse(result.errorCode,result.errorMessage))
                }
            }
        }
    }
}
