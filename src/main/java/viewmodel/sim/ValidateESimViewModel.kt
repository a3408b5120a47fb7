/*
 * Checks the eSIM order for the current line and publishes the outcome as a BasicResponse.
 * checkoutSuccessESim calls ESimService.checkOrder with the service id from postLogin inside
 * viewModelScope. A success copies the order body into orderStatus and publishes
 * BasicSuccessResponse. ApiError, ApiEmpty and network failures all publish the same
 * BasicErrorResponse. No loading state is published while the request runs.
 */
package viewmodel.sim

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.esim.ESimService
import analytics2.AnalyticsTracker as ValidateESimInteractor
import app.model.PostLogin
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.api.model.ESIMCheckOrderResponse
import esim.CheckoutSuccessESIMUiState as CheckoutSuccessEsimUiState
import kotlinx.coroutines.launch

class ValidateESimViewModel(
    private val model: ESimService,
    private val interactor: ValidateESimInteractor
) : BaseViewModel2(interactor) {

    /**
     * Starts as BasicLoading(false) and changes only through setUiState.
     */
    private val uiState = mutableStateOf<BasicResponse<CheckoutSuccessEsimUiState>>(BasicLoading(false))

    /**
     * Must be assigned before checkoutSuccessESim, because the coroutine reads it.
     */
    lateinit var postLogin: PostLogin

    var orderStatus: CheckoutSuccessEsimUiState = CheckoutSuccessEsimUiState()


    fun checkoutSuccessESim( ) {
        viewModelScope.launch {
            val response = model.checkOrder(postLogin.currentService.serviceId)
            // Any response type not checked here matches no branch and leaves both orderStatus and
            // uiState unchanged.
            if (response is SuccessResponse) {
                // The body cast throws ClassCastException if the success holds another type.
                orderStatus = orderStatus.copy(
                    false,
                    false,
                    content = response.body as ESIMCheckOrderResponse
                )
                setUiState(BasicSuccessResponse(orderStatus))
            } else if (response is ApiError) {
                // On any failure the error flag is set and a generic error is published through
                // uiState.
                orderStatus = orderStatus.copy(
                    false,
                    error = true
                )
                setUiState(BasicErrorResponse())
            } else if (response is ApiEmpty) {
                // Handled exactly like ApiError, so the UI cannot tell an empty reply from a
                // rejected one.
                orderStatus = orderStatus.copy(
                    false,
                    error = true
                )
                setUiState(BasicErrorResponse())
            } else if (response is NetworkErrorResponse) {
                orderStatus = orderStatus.copy(
                    false,
                    error = true
                )
                setUiState(BasicErrorResponse())
            }
        }
    }


    fun getUiState() = uiState.value
    fun setUiState(state: BasicResponse<CheckoutSuccessEsimUiState>) {
        uiState.value = state
    }

}
