/*
 * Calls the eSIM service's checkout with the line's service id, the validation's operation ids,
 * the customer key and the flow, and turns the answer into a UI state. Every failure also stores a
 * business error, whose message getErrorMessage returns.
 */
package simviewmodels

import analytics2.AnalyticsTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.callback.buildCustomerKey
import app.esim.ESimService
import app.model.PostLogin
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.BusinessError
import esim.ValidateRequestESIMUiState
import kotlinx.coroutines.launch

/**
 * After the identity validation, asks for the eSIM checkout URL of the current line with the
 * validation's operation ids.
 */
class ValidateRequestViewModel(
    private val eSimService: ESimService,
    configParser: AnalyticsTracker
) : app.viewmodel.BaseViewModel2(configParser) {

    /**
     * Must be assigned before submitValidation, which reads the current service and the customer
     * from it; reading it while unset throws.
     */
    lateinit var postLogin: PostLogin

    /**
     * Starts as LoadingState(false), the idle state before any request. Because this is Compose
     * state, screens that read validationState recompose when it changes.
     */
    private val state = mutableStateOf<UiState<ValidateRequestESIMUiState>>(LoadingState(false))
    val validationState: UiState<ValidateRequestESIMUiState>
        get() = state.value

    /**
     * Holds code 0 with no message until a failure replaces it, so getErrorMessage returns an
     * empty string before then.
     */
    private var errorDetails = BusinessError(code = 0)

    fun getErrorMessage(): String = errorDetails.message.orEmpty()

    fun submitValidation(operationId: String, operationGuid: String = "", flow: String) {
        viewModelScope.launch {
            state.value = LoadingState(true)
            val response = eSimService.checkoutUrl(
                postLogin.currentService.serviceId,
                operationId,
                operationGuid,
                postLogin.customer.buildCustomerKey(),
                flow
            )
            state.value = when (response) {
                is SuccessResponse -> SuccessState(ValidateRequestESIMUiState(false, false, response.body))
                is ApiError -> {
                    errorDetails = response.error
                    BusinessErrorResponse(response.error)
                }
                is NetworkErrorResponse -> {
                    errorDetails = BusinessError(code = response.errorCode, message = response.errorMessage)
                    ErrorResponse(response.errorCode, response.errorMessage)
                }
                is ApiEmpty -> {
                    // An empty answer carries only a message, so it is kept under code 0 and the
                    // screen gets a generic ErrorResponse.
                    errorDetails = BusinessError(code = 0, message = response.message)
                    ErrorResponse()
                }
            }
        }
    }
}
