/*
 * Fetches the SOS packs offered for a service and publishes the outcome as a UiState list for the
 * UI. Each response kind maps to one state: empty, success with the list, business error or
 * network error. The selection and list methods only forward to analytics and leave the state
 * untouched.
 */
package viewmodel.sos

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.SosPack
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.recharge.tracking.SosPacksAnalytics
import app.recharge3.SosPackRepository
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import kotlinx.coroutines.launch

class SosPackViewModel(
    val model: SosPackRepository,
    private val interactor: SosPacksAnalytics,
) : BaseViewModel2(interactor) {

    /**
     * Starts as loading, so the screen shows a loader until the first response; a later fetch does
     * not reset it to loading.
     */
    var packsState by mutableStateOf<UiState<List<SosPack>>>(LoadingState(true))
        private set

    fun fetchAvailableSosPacks(serviceId: String) {
        viewModelScope.launch {
            val response = model.getSosPacks(serviceId)
            when (response) {
                is ApiEmpty -> {
                    packsState = BasicEmptyResponse()
                }

                is SuccessResponse -> {
                    packsState = SuccessState(response.body)
                }

                is ApiError -> {
                    packsState = BusinessErrorResponse(response.businessError)
                }

                is NetworkErrorResponse -> {
                    packsState =
                        ErrorResponse(
                            response.errorCode,
                            response.errorMessage,
                        )
                }
            }
        }
    }

    /**
     * Forwards the index together with the full list to the analytics interactor.
     */
    fun selectSosPack(selectedIndex: Int, list: List<SosPack>) {
        interactor.trackPackSelected(selectedIndex, list)
    }

    fun storeSosPacks(sosPackList: List<SosPack>) {
        interactor.trackPackList(sosPackList)
    }
}
