/*
 * Loads the prepaid packs for one service, exposes the result as Compose state and forwards
 * analytics events to MonthlyPackScreen. setService must be called before
 * fetchActiveContractedLorlaFen. The launched coroutine then replaces the initial LoadingState
 * with the mapped response once it finishes. Readers call getPacksState, which reads a
 * mutableStateOf, so Compose recomposes when the result arrives.
 */
package app.viewmodel2

import analytics.packs.MonthlyPackScreen
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.ServiceInfo
import app.packs2.PrepaidPackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import kotlinx.coroutines.launch

class ActiveLorlaFenViewModel(private val model : PrepaidPackService, private val interactor: MonthlyPackScreen) : BaseViewModel2(interactor) {

    /**
     * Must be set through setService before fetchActiveContractedLorlaFen, or reading
     * serviceId throws.
     */
    private lateinit var service: ServiceInfo

    /**
     * Starts as LoadingState(true), so a read before the first fetch completes shows loading.
     */
    private val packsState =
        mutableStateOf<UiState<PacksPrepaid>>(LoadingState<PacksPrepaid>(true))

    fun fetchActiveContractedLorlaFen() {
        viewModelScope.launch {
            val response = model.getPrepaidPacks(service.serviceId)
            // Each of the four response kinds maps to one UiState: the body on success, the
            // business error on ApiError, an empty state on ApiEmpty, and code plus message on a
            // network failure.
            setPacksState(
                when (response) {
                    is SuccessResponse -> SuccessState(response.body)
                    is ApiError -> BusinessErrorResponse(response.businessError)
                    is ApiEmpty -> BasicEmptyResponse()
                    is NetworkErrorResponse -> ErrorResponse(
                        response.errorCode,
                        response.errorMessage
                    )
                }
            )
        }
    }

    fun getPacksState(): UiState<PacksPrepaid> = packsState.value

    private fun setPacksState(state: UiState<PacksPrepaid>) {
        packsState.value = state
    }

    /**
     * The value comes from interactor.getFeedbackScreen, not from the stored service.
     */
    fun getServiceId(): String {
        return interactor.getFeedbackScreen()
    }

    fun setService(service: ServiceInfo) {
        this.service = service
    }

    /**
     * Only sends a purchase event through the interactor and does not call
     * fetchActiveContractedLorlaFen.
     */
    fun reload(){
        interactor.sendPurchaseEvent()
    }

    fun trackMessage(message : String) {
        interactor.sendWarningEvent(message)
    }

    fun trackMessageElement(message : String, element : String) {
        interactor.sendRechargeWarningEvent(message, element)
    }

    fun trackEvent(message : String) {
        interactor.sendGenericEvent(message)
    }
}
