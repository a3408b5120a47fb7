/*
 * Loads SOS recharge options for one chosen mobile service and exposes the outcome as Compose
 * state. selectMobileService must run first, because both requests read the selected service.
 * isSosAdmitted checks admission and, only when admitted, chains into fetchSosOptions. Any other
 * admission result is stored as an admittedError. Every outcome replaces the initial loading value
 * with a BasicSuccessResponse whose error flag and error field describe what happened.
 */
package recharge2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.payment5.SosDataSource
import app.recharge.tracking.SosRechargeAnalytics
import app.sos.options.SosOptionsScreenUIState
import app.viewmodel.BaseViewModel2
import app.viewmodel.UiState
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import kotlinx.coroutines.launch

class SosOptionsViewModel(
    private val model: SosDataSource,
    private val interactor: SosRechargeAnalytics
) : BaseViewModel2(interactor) {

    /**
     * Lateinit, so calling fetchSosOptions or isSosAdmitted before selectMobileService throws.
     */
    lateinit var selectedMobileService: MobileService
        private set
    /**
     * A Compose MutableState, so composables that read options recompose whenever it is replaced.
     * It starts as loading until a request completes.
     */
    private val optionsState: MutableState<BasicResponse<SosOptionsScreenUIState>> =
        mutableStateOf(value = BasicLoading(isLoading = true))

    /**
     * Only this class can write options, and each write goes straight into optionsState.
     */
    var options: BasicResponse<SosOptionsScreenUIState>
        get() = optionsState.value
        private set(value) {
            optionsState.value = value
        }

    /**
     * Launched in viewModelScope, so the request is cancelled when the view model is cleared. Each
     * response type maps to one screen state.
     */
    fun fetchSosOptions() {
        viewModelScope.launch {
            val response = model.getSosOptions(selectedMobileService.serviceId, selectedMobileService.market)
            when (response) {
                is SuccessResponse -> {
                    options = BasicSuccessResponse(
                        SosOptionsScreenUIState(
                            loading = false,
                            error = false,
                            content = response.body
                        )
                    )
                }
                is ApiError -> {
                    // Failures are still wrapped in BasicSuccessResponse. The UI is expected to
                    // tell them apart through error = true and sosOptionError, not through the
                    // outer wrapper type.
                    options = BasicSuccessResponse(
                        SosOptionsScreenUIState(
                            loading = false,
                            error = true,
                            sosOptionError = BusinessErrorResponse(response.error)
                        )
                    )
                }
                is ApiEmpty -> {
                    // An empty body is treated as an error and shown as a BasicEmptyResponse.
                    options = BasicSuccessResponse(
                        SosOptionsScreenUIState(
                            loading = false,
                            error = true,
                            sosOptionError = BasicEmptyResponse()
                        )
                    )
                }
                is NetworkErrorResponse -> {
                    options = BasicSuccessResponse(
                        SosOptionsScreenUIState(
                            loading = false,
                            error = true,
                            sosOptionError = ErrorResponse(
                                errorCode = response.errorCode,
                                errorMessage = response.errorMessage
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Must be called before isSosAdmitted or fetchSosOptions. Each later request uses whatever
     * service is set when it runs.
     */
    fun selectMobileService(service: MobileService) {
        selectedMobileService = service
    }

    /**
     * Despite returning nothing, this starts a coroutine. Its result appears only through options.
     */
    fun isSosAdmitted() {
        viewModelScope.launch {
            when (val response = model.getSosAdmitted(selectedMobileService.serviceId)) {
                is SuccessResponse -> {
                    // When admitted, options stays in its current value until the chained options
                    // request finishes and writes its own state.
                    if (response.body.isAdmitted) {
                        fetchSosOptions()
                    } else {
                        // A refusal and an empty admission response produce the same state: error
                        // = true with an empty admittedError. A screen cannot tell these two cases
                        // apart.
                        options = BasicSuccessResponse(
                            SosOptionsScreenUIState(
                                loading = false,
                                error = true,
                                admittedError = BasicEmptyResponse()
                            )
                        )
                    }
                }
                is ApiEmpty -> {
                    options = BasicSuccessResponse(
                        SosOptionsScreenUIState(
                            loading = false,
                            error = true,
                            admittedError = BasicEmptyResponse()
                        )
                    )
                }
                is ApiError ->
                    options = BasicSuccessResponse(
                        SosOptionsScreenUIState(
                            loading = false,
                            error = true,
                            admittedError = BusinessErrorResponse(response.error)
                        )
                    )
                is NetworkErrorResponse ->
                    options = BasicSuccessResponse(
                        SosOptionsScreenUIState(
                            loading = false,
                            error = true,
                            admittedError = ErrorResponse(
                                errorCode = response.errorCode,
                                errorMessage = response.errorMessage
                            )
                        )
                    )
            }
        }
    }

    /**
     * A failed admission or options request is shown as the generic error.
     */
    fun showErrorDialog(error: UiState<*>) {
        // The handling is left entirely to BaseViewModel2.setUpGenericError.
        setUpGenericError(error)
    }

    /**
     * The element string is passed through unchanged as the tracked interaction.
     */
    fun trackElementClick3(element: String) {
        interactor.trackUIInteraction(element)
    }

}
