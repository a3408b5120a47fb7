/*
 * Cancels a scheduled recharge and exposes the progress as Compose state. The caller must set the
 * service id before calling deleteAutoPay, because reading the lateinit field before it is set
 * throws. deleteAutoPay first publishes a loading state. It then calls the data source inside
 * viewModelScope and maps the response kind onto a UiState, which the screen reads through
 * getDeleteState.
 */
package autopay.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.payment5.AutoPayDataSource
import app.recharge.analytics.ScheduledRechargeCancelScreen
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.AutoPayDelete
import kotlinx.coroutines.launch

class AutoPayConfirmCancelRechargeViewModel(
    private val model: AutoPayDataSource,
    private val interactor: ScheduledRechargeCancelScreen
) : AnalyticsTracker(interactor) {
    /**
     * Null until the first delete starts, so a screen can tell a delete not yet requested apart
     * from any result.
     */
    private val deleteState: MutableState<UiState<AutoPayDelete>?> =
        mutableStateOf(null)

    private lateinit var serviceId: String

    fun deleteAutoPay() {
        viewModelScope.launch {
            setDeleteState(LoadingState(true))
            val response = model.deleteAutoPay(
                getServiceId()
            )
            // The when is used as an expression, so the compiler requires every response kind to
            // map to a state.
            setDeleteState(
                when (response) {
                    is ApiEmpty -> BasicEmptyResponse()
                    is SuccessResponse -> SuccessState(response.body)
                    is ApiError -> BusinessErrorResponse(response.error)
                    is NetworkErrorResponse -> ErrorResponse(
                        response.errorCode, response.errorMessage
                    )
                }
            )
        }
    }

    fun getServiceId(): String {
        return serviceId
    }

    fun setServiceId(serviceId: String) {
        this.serviceId = serviceId
    }

    fun getDeleteState(): UiState<AutoPayDelete>? {
        return deleteState.value
    }

    fun setDeleteState(state: UiState<AutoPayDelete>) {
        deleteState.value = state
    }
}
