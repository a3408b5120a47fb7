/*
 * Buys a prepaid roaming pack and loads its detail through PrepaidPackService, each in its own
 * viewModelScope coroutine. Both merge their outcome into one
 * PrepaidRoamingPackConfirmationUiState held in Compose state. buyPack writes only
 * roamingZenvaDorResponse and fetchPackDetail writes only roamingPackResponse. Each copies
 * uiState.value at the time it writes, so the purchase result and the detail result can both be
 * present. Each response kind maps to the same four outcomes: empty, success, business error or
 * network error.
 */
package app.viewmodel2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.zenvador.RoamingPackScreen
import app.packs2.PrepaidPackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import roaming.screens.PrepaidRoamingPackConfirmationUiState
import kotlinx.coroutines.launch

open class ZenvaDorRoamingViewModel(private val packModel: PrepaidPackService, private val interactor:RoamingPackScreen) : BaseViewModel2(interactor){

    /**
     * Starts from the default-constructed state until a call posts a result.
     */
    private val uiState = mutableStateOf(PrepaidRoamingPackConfirmationUiState())

    var selectedPackId: String = String()

    fun buyPack(serviceId:String, packId:String) {
        viewModelScope.launch {

            // Loading is posted before the suspending call so the screen can show progress;
            // fetchPackDetail posts no loading state.
            setUiState(uiState.value.copy(roamingZenvaDorResponse = LoadingState(true)))

            // The coroutine suspends here, so each branch below copies uiState.value again and
            // keeps any change fetchPackDetail made meanwhile.
            val result = packModel.buyPrepaidPack(serviceId, packId)

            // Used as a statement: a result type other than these four posts nothing, and the
            // loading state set above remains.
            when (result) {
                is ApiEmpty -> {
                    setUiState(
                        uiState.value.copy(
                            roamingZenvaDorResponse = BasicEmptyResponse()
                        )
                    )
                }
                is SuccessResponse -> {

                    // The purchase success keeps the transaction id next to the body, unlike the
                    // detail result.
                    setUiState(
                        uiState.value.copy(
                            roamingZenvaDorResponse = SuccessState(
                                body = result.body,
                                transactionId = result.transactionId
                            )
                        )
                    )
                }
                is ApiError -> {
                    // A business error object from the API is kept whole, so the screen can show
                    // it apart from HTTP failures.
                    setUiState(
                        uiState.value.copy(
                            roamingZenvaDorResponse = BusinessErrorResponse(
                                businessError = result.error,
                            )
                        )
                    )
                }
                is NetworkErrorResponse -> {
                    // Network failures carry only the error code and message.
                    setUiState(
                        uiState.value.copy(
                            roamingZenvaDorResponse = ErrorResponse(
                                result.errorCode,
                                result.errorMessage,
                            )
                        )
                    )
                }
            }
        }
    }

    fun fetchPackDetail(serviceId: String, packId:String) {
        viewModelScope.launch{

            val result = packModel.getPrepaidPackDetail(serviceId, packId, false)
            // Same mapping as buyPack, but into roamingPackResponse and without a transaction id.
            when (result) {
                is ApiEmpty -> {
                    setUiState(
                        uiState.value.copy(
                            roamingPackResponse = BasicEmptyResponse()
                        )
                    )
                }
                is SuccessResponse -> {

                    setUiState(
                        uiState.value.copy(
                            roamingPackResponse = SuccessState(
                                body = result.body
                            )
                        )
                    )
                }
                is ApiError -> {
                    setUiState(
                        uiState.value.copy(
                            roamingPackResponse = BusinessErrorResponse(
                                businessError = result.error,
                            )
                        )
                    )
                }
                is NetworkErrorResponse -> {
                    setUiState(
                        uiState.value.copy(
                            roamingPackResponse = ErrorResponse(
                                result.errorCode,
                                result.errorMessage,
                            )
                        )
                    )
                }
            }

        }
    }

    /**
     * Returns the current snapshot, and reading it in a composable recomposes on each setUiState.
     */
    fun getUiState() = uiState.value

    fun savePack(pack:PackDetailBase){
        // Only reports the pack to analytics and stores nothing.
        interactor.trackRoamingPurchase(pack)
    }

    /**
     * Replaces the whole state, so callers copy the current value to keep the field they are not
     * changing.
     */
    fun setUiState(state: PrepaidRoamingPackConfirmationUiState){
        uiState.value = state
    }
}
