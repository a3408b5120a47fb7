/*
 * Loads the internet packs offered for a service and keeps the outcome as Compose state that
 * starts in a loading state. fetchTelmeLin runs the request in viewModelScope and turns a success
 * into a state that wraps the returned details, an empty reply into a default state, and network
 * or other failures into error responses. setState is private, so within this class only the fetch
 * changes the state, and getState is the read path. The other methods pass list, selection and
 * credit data to the TelmeLinScreen tracker, and selectService also records the country through
 * the base class.
 */
package fixedprice.viewmodel

import analytics.packs.TelmeLinScreen
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import app.packs2.FixedPricePackService
import packstate.FixedPriceInternetPacksUiState
import app.api.response.ApiEmpty
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse

class FixedPriceTelmeLinViewModel constructor(
    private val model: FixedPricePackService,
    private val interactor: TelmeLinScreen
) :
    BaseViewModel2(interactor) {

    /**
     * BasicLoading(true) shows loading until fetchTelmeLin publishes a result.
     */
    private val state =
        mutableStateOf<BasicResponse<FixedPriceInternetPacksUiState>>(BasicLoading(true))
    /**
     * This is lateinit, so reading it before selectService runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedService: MobileService

    fun fetchTelmeLin(serviceId: String) {
        viewModelScope.launch {
            // The request asks for the PACKS option type, in its string form, in the internet
            // category.
            when (val apiResponse =
                model.getFixedPricePackDetails(
                    serviceId,
                    OptionPackType.PACKS.toString(),
                    "internet"
                )) {
                is SuccessResponse -> {
                    setState(
                        BasicSuccessResponse(
                            FixedPriceInternetPacksUiState(false, false, apiResponse.body as PackFixedPriceDetails)
                        )
                    )
                }
                is ApiEmpty -> {
                    // An empty reply counts as a success with default content, not as an error.
                    setState(BasicSuccessResponse(body = FixedPriceInternetPacksUiState()))
                }
                is NetworkErrorResponse -> {
                    // Unauthorized responses are reported through setError first
                    if (apiResponse.errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        setError(apiResponse.errorCode, apiResponse.errorMessage)
                    }
                    // For a 401 this replaces the identical error that setError has just set, so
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

    fun getState(): BasicResponse<FixedPriceInternetPacksUiState> {
        return state.value
    }

    fun selectService(selectedService: MobileService, country: String) {
        this.selectedService = selectedService
        setCountry(country)
    }

    /**
     * The text to report for an empty list goes to the tracker together with the packs.
     */
    fun savePacks(packs: List<PackFixedPriceDetail>, messageInCaseEmpty: String) {
        interactor.sendListEvent(packs, messageInCaseEmpty)
    }

    private fun setState(newState: BasicResponse<FixedPriceInternetPacksUiState>) {
        state.value = newState
    }

    fun saveTelmeLin(position: Int, list: List<PackFixedPriceDetail>) {
        interactor.sendSelectItemEvent(position, list)
    }

    fun showCreditMessage(message: String, credit: String) {
        interactor.sendCreditEvent(message, credit)
    }

    private fun setError(errorCode: Int, errorMessage: String?) {
        setState(
            BasicErrorResponse(
                errorCode,
                errorMessage
            )
        )
    }
}
