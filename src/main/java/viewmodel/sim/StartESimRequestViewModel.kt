/*
 * Checks whether the current line can start an eSIM request and publishes the result as Compose
 * state. validateESim shows loading, calls ESimService.validateEsim with the service id from
 * postLogin, then maps each response type to a simStatus copy and a UiState. Business errors carry
 * their details to the UI, while empty and network failures become a generic error. A separate
 * isBusy flag and the reset and loading helpers let the screen drive the state on its own.
 */
package viewmodel.sim

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.esim.ESimService
import analytics2.AnalyticsTracker as StartESimInteractor
import app.model.PostLogin
import app.viewmodel.BaseViewModel2
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.ESIMValidateResponse
import esim.StartRequestESIMUiState as StartRequestEsimUiState
import kotlinx.coroutines.launch

class StartESimRequestViewModel(
    private val model: ESimService,
    private val interactor: StartESimInteractor
) : BaseViewModel2(interactor) {

    private val uiState = mutableStateOf<UiState<StartRequestEsimUiState>>(LoadingState(false))

    /**
     * Kept apart from uiState; validateESim never changes it, so only setBusy or updateBusy do.
     */
    private val isBusy = mutableStateOf<Boolean>(false)

    /**
     * Must be assigned before validateESim; it is read inside the coroutine.
     */
    lateinit var postLogin: PostLogin

    var simStatus: StartRequestEsimUiState = StartRequestEsimUiState()


    fun validateESim( ) {
        viewModelScope.launch {
            // Published before the request so the screen shows loading while it runs.
            setUiState(LoadingState(true))
            val response = model.validateEsim(postLogin.currentService.serviceId)
            // A response of none of the four checked types matches no branch, so
            // LoadingState(true) stays published.
            if (response is SuccessResponse) {
                simStatus = simStatus.copy(
                     false,
                     false,
                     content = response.body as ESIMValidateResponse
                )
                setUiState(SuccessState(simStatus))
            } else if (response is ApiError) {
                // Passed into BusinessErrorResponse so the UI can show the server's specific error
                // rather than a generic one.
                val businessError = response.businessError
                simStatus = simStatus.copy(
                    false,
                    error = true
                )
                setUiState(BusinessErrorResponse(businessError))
            } else if (response is ApiEmpty) {
                // An empty response flags the error and publishes a generic error, ending the
                // loading state.
                simStatus = simStatus.copy(
                    false,
                    error = true
                )
                setUiState(ErrorResponse())
            } else if (response is NetworkErrorResponse) {
                // A network failure also flags the error and publishes a generic error, ending the
                // loading state.
                simStatus = simStatus.copy(
                    false,
                    error = true
                )
                setUiState(ErrorResponse())
            }
        }
    }


    fun getUiState() = uiState.value
    fun setUiState(state: UiState<StartRequestEsimUiState>) {
        uiState.value = state
    }

    fun getBusy() = isBusy.value
    fun setBusy(busy: Boolean) {
        isBusy.value = busy
    }

    /**
     * Same effect as setBusy.
     */
    fun updateBusy(busy: Boolean) {
        setBusy(busy)
    }

    /**
     * Returns to the initial state, LoadingState(false).
     */
    fun resetUiState(){
        setUiState(LoadingState(false))
    }

    fun showLoading() {
        setUiState(LoadingState(true))
    }



}
