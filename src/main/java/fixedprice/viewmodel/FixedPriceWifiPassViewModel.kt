/*
 * Loads the data-tethering passes for one service, keeps the outcome as Compose state and forwards
 * screen events to the tracker. fetchWifiPasses runs the request in viewModelScope, maps each
 * response kind to a BasicResponse and writes it through setState, which getState reads back.
 * selectService must run before selectedService is read, since that field has no value until then.
 */
package fixedprice.viewmodel

import analytics.packs.DetailedPassTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.packs2.FixedPricePackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import kotlinx.coroutines.launch
import packstate.FixedPriceInternetPacksUiState as WifiPassUiState

class FixedPriceWifiPassViewModel(
    private val model: FixedPricePackService,
    val interactor: DetailedPassTracker
) : BaseViewModel2(interactor) {

    /**
     * Holds loading until the first fetch ends; each setState replaces it, and Compose readers of
     * getState recompose on every write.
     */
    private val state = mutableStateOf<BasicResponse<WifiPassUiState>>(
        BasicLoading(true)
    )

    /**
     * Reading this before selectService has run throws UninitializedPropertyAccessException.
     */
    lateinit var selectedService: MobileService

    /**
     * Writes the same kind of error state as the regular error path, so on a 401 two error states
     * with equal code and message are written in a row.
     */
    private fun postUnauthorizedError(code: Int, message: String?) {
        this.setState(BasicErrorResponse<WifiPassUiState>(code, message))
    }


    fun fetchWifiPasses(serviceId: String) {
        viewModelScope.launch {
            // The category and tag arguments are fixed, so only serviceId varies. A success body
            // that is not a PackFixedPriceDetails makes the cast throw. An empty response counts
            // as success with a default UI state, and any unmatched kind becomes a bare error.
            when (val result= model.getFixedPricePackDetails(serviceId, "PASSES", "data-tethering")) {
                is SuccessResponse -> this@FixedPriceWifiPassViewModel.setState(
                    BasicSuccessResponse(
                        WifiPassUiState(
                            false,
                            false,
                            result.body as PackFixedPriceDetails
                        )
                    )
                )
                is NetworkErrorResponse -> {
                    // For example a 401 passes through postUnauthorizedError and then the state
                    // below, while a 500 only reaches the state below.
                    val code = result.errorCode
                    // an unauthorized response is reported before the regular error state is set
                    if (code == 401) this@FixedPriceWifiPassViewModel.postUnauthorizedError(
                        code,
                        result.errorMessage
                    )
                    this@FixedPriceWifiPassViewModel.setState(
                        BasicErrorResponse<WifiPassUiState>(
                            code,
                            result.errorMessage
                        )
                    )
                }
                is ApiEmpty -> this@FixedPriceWifiPassViewModel.setState(
                    BasicSuccessResponse(
                        WifiPassUiState()
                    )
                )

                else -> this@FixedPriceWifiPassViewModel.setState(BasicErrorResponse<WifiPassUiState>())
            }
        }
    }

    fun getState(): BasicResponse<WifiPassUiState> {
        return this.state.value
    }

    /**
     * Keeps the service for later reads and hands the country to the base class.
     */
    fun selectService(selectedService: MobileService, country: String) {
        this.selectedService = selectedService
        this.setCountry(country)
    }

    /**
     * Like the other show methods here, it only forwards to the tracker and leaves the state
     * untouched.
     */
    fun showPacks(packs: List<PackFixedPriceDetail>) {
        interactor.trackDetailedListViewed(packs)
    }

    fun showPacksWithStatus(productId: Int, list: List<PackFixedPriceDetail>) {
        interactor.trackItemSelected(productId, list)
    }

    fun setState(state: BasicResponse<WifiPassUiState>) {
        this.state.value = state
    }

    fun showMessage(message: String, creditMessage: String?) {
        interactor.trackError(message, creditMessage)
    }

    fun showElementMessage(element: String, message: String, action: String?) {
        interactor.trackClick(element, message, action)
    }

    fun showCreditMessage(message: String, credit: String) {
        interactor.trackCreditAvailable(message, credit)
    }

}
