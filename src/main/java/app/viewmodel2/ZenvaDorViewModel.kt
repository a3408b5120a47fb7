/*
 * Loads a prepaid pack's detail into Compose state and buys the pack, both for a service chosen
 * beforehand, and reports screen views, selection and purchase steps to the SegmentedOfferScreen
 * tracker. selectService must come first, since fetchPackDetail and buyPack read the lateinit
 * selectedService. fetchPackDetail writes its outcome into state, which starts as
 * BasicLoading(true). buyPack instead returns a LiveData that emits a loading value and then one
 * result. getPackDetail works only after a fetch has succeeded.
 */
package app.viewmodel2

import app.zenvador.SegmentedOfferScreen
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.packs2.PrepaidPackService
import analytics.events.PacksPurchaseUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.BasicResponse
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import kotlinx.coroutines.launch
import formatting.TextFormatter

class ZenvaDorViewModel(
    private val packModel: PrepaidPackService,
    private val analyticsInteractor: SegmentedOfferScreen,
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Set by fetchPackDetail or setState and read through getState; a composable that reads it
     * that way recomposes when it changes.
     */
    private val state: MutableState<BasicResponse<PacksPurchaseUiState>> = mutableStateOf(BasicLoading(true))
    private lateinit var selectedService: MobileService
    private lateinit var packDetail: PackDetailPrepaid

    fun selectService(
        selectedService: MobileService,
        country: String,
    ) {
        this.selectedService = selectedService
        setCountry(country)
    }

    fun fetchPackDetail(packId: String) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the request is cancelled with the view model. ApiError
            // and NetworkErrorResponse become BasicErrorResponse with their code and message, and
            // ApiEmpty becomes one with no details. Only SuccessResponse stores packDetail.
            when (val apiResponse = packModel.getPrepaidPackDetail(serviceId = selectedService.serviceId, packId = packId, simple = true)) {
                is ApiError -> state.value = BasicErrorResponse(apiResponse.error.code, apiResponse.error.message)
                is ApiEmpty -> state.value = BasicErrorResponse()
                is SuccessResponse -> {
                    // packDetail is set before the success state is published, so code reacting to
                    // that state can call getPackDetail.
                    packDetail = apiResponse.body as PackDetailPrepaid
                    state.value =
                        BasicSuccessResponse(
                            PacksPurchaseUiState(
                                content = packDetail,
                            ),
                        )
                }
                is NetworkErrorResponse -> state.value = BasicErrorResponse(apiResponse.errorCode, apiResponse.errorMessage)
            }
        }
    }

    /**
     * Each call builds a new LiveData whose block runs once it has an active observer. It emits
     * LoadingState(true) first and then exactly one result.
     */
    fun buyPack(packId: String): LiveData<UiState<ResponseBuyPack>> =
        liveData {
            emit(LoadingState(true))
            // Unlike fetchPackDetail, ApiError maps to BusinessErrorResponse carrying the business
            // error, and SuccessResponse also passes on its transactionId.
            when (val apiResponse = packModel.buyPrepaidPack(selectedService.serviceId, packId)) {
                is ApiEmpty -> emit(BasicEmptyResponse())
                is SuccessResponse -> emit(SuccessState(body = apiResponse.body, transactionId = apiResponse.transactionId))
                is ApiError -> emit(BusinessErrorResponse(apiResponse.businessError))
                is NetworkErrorResponse -> emit(ErrorResponse(apiResponse.errorCode, apiResponse.errorMessage))
            }
        }

    /**
     * Overwrites whatever fetchPackDetail last stored; the next getState returns this value.
     */
    fun setState(state: BasicResponse<PacksPurchaseUiState>) {
        this.state.value = state
    }

    fun getState() = state.value

    fun getSelectedService() = selectedService

    /**
     * Throws UninitializedPropertyAccessException until a fetch has succeeded.
     */
    fun getPackDetail() = packDetail

    fun trackScreenViewed() {
        analyticsInteractor.setConfirmScreen()
    }

    fun trackPackSelected(packDetail: PackDetailBase) {
        // Sends the raw price value. The purchase-start and completion events instead convert it
        // to Double and add the formatted payment method name.
        analyticsInteractor.trackItemPurchase(
            id = packDetail.id,
            name = packDetail.name,
            value = packDetail.price.value,
        )
    }

    fun trackPurchaseStart(
        screenName: String,
        eventName: String?,
        packDetail: PackDetailBase,
    ) {
        // eventName is passed on as the transactionId argument.
        analyticsInteractor.trackDiscountedPurchase(
            screenName = screenName,
            transactionId = eventName,
            itemName = packDetail.name,
            amount = packDetail.price.value.toDouble(),
            itemId = packDetail.id,
            paymentMethod = TextFormatter.format(packDetail.paymentMethod.name),
        )
    }

    fun trackPurchaseCompleted(
        screenName: String,
        transactionId: String,
        packDetail: PackDetailBase,
    ) {
        analyticsInteractor.trackPaymentSuccess(
            screenName = screenName,
            itemId = packDetail.id,
            itemName = packDetail.name,
            paymentMethod = TextFormatter.format(packDetail.paymentMethod.name),
            amount = packDetail.price.value.toDouble(),
            transactionId = transactionId,
        )
    }

    fun showMessage(message: String) {
        analyticsInteractor.trackMessage(message)
    }
}
