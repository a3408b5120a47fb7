/*
 * Runs one pack request for a service and records its progress in a single Compose-backed
 * DeleteActiveMonthlyPackUiState. setService must come first. deleteActiveContractedLorlaFen then
 * marks dataVoidResponse as loading and calls buyPrepaidPack with the service id and pack id. It
 * then replaces that field with the mapped outcome, and all other state fields are kept through
 * copy.
 */
package app.viewmodel2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.ServiceInfo
import app.packs2.PrepaidPackService
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.DataVoidResponse
import kotlinx.coroutines.launch
import lorlafen.DeleteActiveMonthlyPackUiState
import analytics.packs.CancelPackScreen

class DeleteActiveMonthlyPackViewModel(private val model: PrepaidPackService, interactor: CancelPackScreen) : AnalyticsTracker(interactor) {

    /**
     * Must be set through setService before deleteActiveContractedLorlaFen, or reading
     * serviceId throws.
     */
    private lateinit var service: ServiceInfo

    private val packState =
        mutableStateOf(DeleteActiveMonthlyPackUiState())

    fun deleteActiveContractedLorlaFen(packId : String) {
        viewModelScope.launch {
            // Copies the current state, so only dataVoidResponse changes, and the loading value is
            // visible while the call is suspended.
            setPackState(getPackState().copy(dataVoidResponse = LoadingState(true)))
            val response = model.buyPrepaidPack(service.serviceId, packId)
            // The current state is read again after the call, so changes made through setPackState
            // during the request survive; each branch replaces only dataVoidResponse.
            setPackState(when (response) {
                // the response body is not used; success carries an empty response
                is SuccessResponse -> getPackState().copy(dataVoidResponse = SuccessState(DataVoidResponse()))
                is ApiError -> getPackState().copy(dataVoidResponse = BusinessErrorResponse(response.businessError))
                is ApiEmpty -> getPackState().copy(dataVoidResponse = BasicEmptyResponse())
                is NetworkErrorResponse -> getPackState().copy(dataVoidResponse = ErrorResponse(response.errorCode, response.errorMessage))
            })
        }
    }

    fun getPackState(): DeleteActiveMonthlyPackUiState = packState.value

    /**
     * Public, so callers can replace the whole state, including dataVoidResponse, outside a
     * request.
     */
    fun setPackState(state: DeleteActiveMonthlyPackUiState) {
        packState.value = state
    }

    fun setService(service: ServiceInfo) {
        this.service = service
    }

}
