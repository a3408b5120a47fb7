/*
 * Loads the fixed price pack list for a service into Compose state and forwards offer and element
 * events to the interactor. fetchPacks runs in viewModelScope and publishes a BasicResponse
 * through setState, which getState reads. packsState keeps the last successful UI state between
 * fetches, and only a success changes it.
 */
package fixedprice.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.zenvador.FixedPriceOfferScreen
import app.packs.fixedprice.PacksFixedPriceUiState
import app.packs2.FixedPricePackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.api.model.OfferFixedPrice
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceElement
import kotlinx.coroutines.launch

class PacksFixedPriceViewModel(
    val model: FixedPricePackService,
    val interactor: FixedPriceOfferScreen
) : BaseViewModel2(interactor) {

    private val state = mutableStateOf<BasicResponse<PacksFixedPriceUiState>>(BasicLoading(true))
    /**
     * Error results never touch this, so a later success copies over the fields left from the
     * previous one.
     */
    private var packsState: PacksFixedPriceUiState = PacksFixedPriceUiState()

    fun fetchPacks(serviceId: String) {
        viewModelScope.launch {
            // An ApiError carries the code and message of its error body. An empty response
            // becomes a bare error here, unlike in the wifi pass view model, where it counts as
            // success.
            when (val response = model.getFixedPricePacks(serviceId)) {
                is SuccessResponse -> {
                    // Every successful load resets loading and error to false and replaces
                    // the content with the response body.
                    packsState = packsState.copy(
                        loading = false,
                        error = false,
                        content = response.body
                    )
                    // The published value is the same object stored in packsState.
                    setState(BasicSuccessResponse(packsState))
                }
                is ApiError -> setState(
                    BasicErrorResponse(response.error.code, response.error.message)
                )
                is ApiEmpty -> setState(BasicErrorResponse())
                is NetworkErrorResponse -> {
                    setState(BasicErrorResponse(response.errorCode, response.errorMessage))
                }
            }
        }
    }

    fun getState(): BasicResponse<PacksFixedPriceUiState> {
        return state.value
    }

    /**
     * This method and the ones below only forward to the interactor and leave the state unchanged.
     */
    fun selectElement(element: PackFixedPriceElement, creditMessage: String?) {
        interactor.trackElementClick(element, creditMessage)
    }

    fun showMessage(message: String, credit: String) {
        interactor.trackCreditMessage(message, credit)
    }

    fun selectOffer(offer: OfferFixedPrice) {
        interactor.trackOfferSelected(offer)
    }

    fun confirmOffer(offer: OfferFixedPrice) {
        interactor.trackOfferCheckout(offer)
    }

    fun showElementMessage(element: String, section: String) {
        interactor.trackOnboardingClick(element, section)
    }

    fun setState(state: BasicResponse<PacksFixedPriceUiState>) {
        this.state.value = state
    }

}
