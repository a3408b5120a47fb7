/*
 * Loads the flow passes for a service and keeps the outcome as Compose state that starts in a
 * loading state. fetchFlowPasses runs the request in viewModelScope and turns each kind of
 * response into one BasicResponse: a success wraps the returned details, an empty reply gives a
 * default state, and network or other failures give error responses. The screen reads the result
 * through getState. The pack lists and the selected position go straight to the PassesScreen
 * tracker.
 */
package fixedprice.viewmodel

import analytics.packs.PassesScreen
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import app.packs2.FixedPricePackService
import packstate.FixedPriceInternetPacksUiState as FlowPassesState
import app.api.response.ApiEmpty
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse

class FixedPriceFlowPassViewModel constructor(
    private val model: FixedPricePackService,
    private val interactor: PassesScreen
) :
    BaseViewModel2(interactor) {

    /**
     * It starts as BasicLoading(true), so the screen shows loading until the first fetch
     * completes, and every later write goes through setState.
     */
    private val state = mutableStateOf<BasicResponse<FlowPassesState>>(BasicLoading(true))
    /**
     * This is lateinit, so reading it before selectService has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedService: MobileService

    fun fetchFlowPasses(serviceId: String) {
        viewModelScope.launch {
            when (val apiResponse =
                model.getFixedPricePackDetails(serviceId, "PASSES", "flow")) {
                is SuccessResponse -> {
                    // The body is cast to PackFixedPriceDetails, and a body of any other type
                    // makes this cast throw inside the coroutine.
                    setState(BasicSuccessResponse(FlowPassesState(false, false, apiResponse.body as PackFixedPriceDetails)))
                }
                is ApiEmpty -> {
                    setState(BasicSuccessResponse(body = FlowPassesState()))
                }
                is NetworkErrorResponse -> {
                    // Unauthorized responses are reported through setError first
                    if (apiResponse.errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        setError(apiResponse.errorCode, apiResponse.errorMessage)
                    }
                    // For a 401 this overwrites the identical error that setError has just set, so
                    // both paths end in the same state.
                    setState(
                        BasicErrorResponse(
                            apiResponse.errorCode,
                            apiResponse.errorMessage
                        )
                    )
                }
                else -> {
                    setState(BasicErrorResponse())
                }
            }
        }
    }

    fun getState(): BasicResponse<FlowPassesState> {
        return state.value
    }

    fun selectService(selectedService: MobileService, country: String) {
        this.selectedService = selectedService
        setCountry(country)
    }

    fun setState(newState: BasicResponse<FlowPassesState>) {
        state.value = newState
    }

    private fun setError(errorCode: Int, errorMessage: String?) {
        setState(
            BasicErrorResponse(
                errorCode,
                errorMessage
            )
        )
    }
    fun savePacks(packs: List<PackFixedPriceDetail>) {
        interactor.sendDetailedPageEvent(packs)
    }

    fun saveFlowPassPacks(position: Int, list: List<PackFixedPriceDetail>) {
        interactor.sendSelectItemEvent(position, list)
    }
}
