/*
 * Loads the prepaid pack list for one service and exposes the outcome to Compose as observable
 * state. It also forwards screen, message, element and offer events to the analytics interactor.
 * configure must run before fetchPacksPrepaid, because the fetch reads the lateinit serviceId. The
 * fetch runs in viewModelScope and maps each response type of getPrepaidPackList onto result,
 * keeping the latest successful content in packsState.
 */
package app.packs3

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.Offer
import app.model.PostLogin
import app.packs2.PrepaidPackService
import app.packs.fixedprice.PacksUiState
import app.viewmodel.BasicResponse as Batch
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import app.zenvador.RtdOfferScreen
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import kotlinx.coroutines.launch

class PacksPrepaidViewModel(
    private val model: PrepaidPackService,
    private val analyticsInteractor: RtdOfferScreen

) : BaseViewModel2(analyticsInteractor) {

    /**
     * Set only by configure; reading it in fetchPacksPrepaid before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceId : String
    lateinit var postLogin : PostLogin
    private lateinit var market : String


    /**
     * Backed by Compose state so readers of result recompose when it changes; it starts as loading
     * before any fetch completes.
     */
    private val resultState = mutableStateOf<Batch<PacksUiState>>(BasicLoading(true))
    var result: Batch<PacksUiState>
        get() = resultState.value
        private set(value) {
            resultState.value = value
        }

    /**
     * Holds the state from the last success only; the error branches below leave it untouched, so
     * it can still carry older packs.
     */
    var packsState = PacksUiState()
        private set


    /**
     * Calling this again replaces all three values for later fetches.
     */
    fun configure(
        serviceId: String,
        market: String,
        postLogin: PostLogin,

    ){
        this.serviceId = serviceId
        this.postLogin = postLogin
        this.market = market



    }


    fun fetchPacksPrepaid() {


        viewModelScope.launch {
            // Each response subtype sets exactly one result, and only SuccessResponse also updates
            // packsState.
            when (val response = model.getPrepaidPackList(serviceId)) {
                is SuccessResponse ->
                    with(packsState.copy(
                        loading = false,
                        error = false,
                        content = response.body,

                    )) {
                        // Assigned before result so the success wrapper carries the new state,
                        // with loading and error both false.
                        packsState =  this
                        result = BasicSuccessResponse(packsState)
                    }
                is ApiError -> {
                    result = BasicErrorResponse(response.error.code, response.error.message)
                }
                is ApiEmpty -> {
                    // An empty response carries no code or message, so the error result is built
                    // without them.
                    result = BasicErrorResponse()
                }
                is NetworkErrorResponse -> {
                    result = BasicErrorResponse(response.errorCode, response.errorMessage)
                }
            }
        }
    }


    /**
     * These tracking methods hand their argument straight to the analytics interactor and keep no
     * state here.
     */
    fun trackScreen3(screenName: String) {
        analyticsInteractor.setScreenName(screenName)
    }

    fun trackMessage(message: String) {
        analyticsInteractor.trackGenericMessage(message)
    }

    fun trackElement3(element: String) {
        analyticsInteractor.trackDetailedElementClick(element)
    }


    fun trackOfferClick(offer: Offer) {
        analyticsInteractor.trackPromotionOffer(offer)
    }

    fun trackOfferView(offer: Offer) {
        analyticsInteractor.trackRtdOffer(offer)
    }

}
