/*
 * Loads the products and services of the session's current service from a CopperPlanRepository and
 * exposes the result as Compose state. fetchProductsAndServices finds the service id, sets the
 * state to loading, queries the repository and finally publishes a BasicSuccessResponse, with
 * failures carried as flags in the UI state.
 */
package app.dashboard.products

import app.copper.home.CopperProductsUiState
import app.model.response.ErrorModelResponse
import app.model.response.SuccessModelResponse
import app.plan.CopperPlanRepository
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import analytics.GenericTracker
import quickaccess.viewmodel.ServicesScreenViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.zendalix.mobile.commons.CommonsApplication
import logging.Logger

class CopperProductAndServicesViewModel(
    private val model: CopperPlanRepository,
    interactor: GenericTracker
) : ServicesScreenViewModel(interactor) {

    private val state = mutableStateOf<BasicResponse<CopperProductsUiState>>(BasicLoading(true))
    /**
     * Kept across calls, so a later fetch with no session reuses the id from an earlier call.
     */
    private lateinit var serviceId: String

    fun fetchProductsAndServices() {
        this.viewModelScope.launch {

            val session = CommonsApplication.sessionModule.sessionManager.getSession()
            session?.let {
                serviceId = session.currentService.serviceId
            } ?: run {
                Logger.log("com.example.selfcare", "PostLogin data is missing")
                // With no session and no id from an earlier call there is nothing to query, so the
                // screen gets a finished state with the first two fields set to false and true,
                // and the coroutine stops.
                if (!::serviceId.isInitialized) {
                    state.value = BasicSuccessResponse(CopperProductsUiState().copy(false, true))
                    return@launch
                }
            }
            state.value = BasicLoading(true)
            var viewState = CopperProductsUiState()

            // Only a success fills content; error and every other response type give the same
            // false/true flags with default content.
            viewState = when (val response = model.getProductsAndServices(serviceId)) {
                is SuccessModelResponse -> viewState.copy(
                    false,
                    content = response.body
                )

                is ErrorModelResponse -> {
                    viewState.copy(
                        false,
                        true
                    )
                }

                else -> viewState.copy(
                    false,
                    true
                )
            }
            state.value = BasicSuccessResponse(viewState)
        }
    }


    fun getState(): State<BasicResponse<CopperProductsUiState>> = state

}
