/*
 * Runs the prepaid pack purchase screen. fetchPackDetail loads a pack for the selected service
 * into the Compose-observable uiState and keeps it in packDetail. buyPack does the purchase as a
 * LiveData stream that emits a loading state and then a result state. The other methods pass
 * analytics events to the injected interactor. selectedService must be set before either network
 * call, and packDetail must be loaded before confirmPurchase, because both are lateinit and
 * reading them while unset throws.
 */
package app.packs3

import analytics.events.PacksPurchaseUiState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.zenvador.PurchaseConfirmScreen
import app.packs2.PrepaidPackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import kotlinx.coroutines.launch

open class PackPrepaidPurchaseViewModel(
    private val packsPrepaidModel: PrepaidPackService,
    private val analyticsInteractor: PurchaseConfirmScreen
) : BaseViewModel2(analyticsInteractor) {


    /**
     * Set from outside this class; buyPack and fetchPackDetail read it and throw
     * UninitializedPropertyAccessException if it was never set.
     */
    lateinit var selectedService: MobileService
    /**
     * Only a successful fetchPackDetail sets this, so confirmPurchase must not run before that
     * success.
     */
    lateinit var packDetail: PackDetailPrepaid
    /**
     * Starts as BasicLoading(false) and is replaced at each step of fetchPackDetail; Compose
     * recomposes readers on each assignment.
     */
    var uiState by mutableStateOf<BasicResponse<PacksPurchaseUiState>>(BasicLoading(false))

    /**
     * Each call builds a new LiveData whose block runs once it has an active observer, so repeated
     * calls send repeated purchase requests.
     */
    fun buyPack(packId: String): LiveData<UiState<ResponseBuyPack>> = liveData {
        emit(LoadingState(true))
        val response = packsPrepaidModel.buyPrepaidPack(selectedService.serviceId, packId)
        // An empty response becomes an empty state, success keeps the body and transactionId,
        // ApiError becomes a business error, and a network failure keeps its code and message.
        when (response) {
            is ApiEmpty -> emit(BasicEmptyResponse())
            is SuccessResponse -> emit(
                SuccessState(
                    response.body,
                    transactionId = response.transactionId
                )
            )

            is ApiError -> emit(BusinessErrorResponse(response.error))
            is NetworkErrorResponse -> emit(ErrorResponse(response.errorCode, response.errorMessage))
        }
    }

    fun fetchPackDetail(packId: String, fromRecharge: Boolean) {
        viewModelScope.launch {
            uiState = BasicLoading(true)
            val response =
                packsPrepaidModel.getPrepaidPackDetail(selectedService.serviceId, packId, fromRecharge)
            // Empty, ApiError and network failures all become the same bare BasicErrorResponse, so
            // the screen cannot tell them apart.
            when (response) {
                is ApiEmpty -> uiState = BasicErrorResponse()
                is SuccessResponse -> {
                    uiState = BasicSuccessResponse(PacksPurchaseUiState(content = response.body))
                    // Set only on success, so a failed fetch leaves any earlier packDetail in
                    // place.
                    packDetail = response.body
                }

                is ApiError -> uiState = BasicErrorResponse()
                is NetworkErrorResponse -> uiState = BasicErrorResponse()
            }
        }
    }

    fun confirmPurchase(){
        trackPurchase("confirmar compra", packDetail)
    }

    fun trackPurchase(screenName: String, packDetail: PackDetailPrepaid) {
        // For PACKS the category comes from metrics.itemCategory, which is null when metrics is
        // null; any other type uses category.
        val type = if(packDetail.type == OptionPackType.PACKS) {
            packDetail.metrics?.itemCategory
        } else {
            packDetail.category
        }


        // Sends the price value, the isRtd and isBestDeal flags, the derived category and the raw
        // type.
        analyticsInteractor.trackPurchase(
            screenName,
            packDetail.id,
            packDetail.name,
            packDetail.price.value,
            packDetail.isRtd,
            packDetail.isBestDeal,
            type,
            packDetail.type,
        )

    }

    fun reportError(message: String) {
        analyticsInteractor.trackPurchaseMessage(message)
    }

    fun trackHttpError(
        httpStatus: Int,
        httpErrorMessage: String,
        errorCode: Int,
        title: String,
        subtitle: String,
        isBusiness: Boolean,
        screenName: String
    ) {
        // isBusiness picks "business" or "system" as errorType; the HTTP message becomes
        // errorCodeMessage and the status becomes statusCode.
        analyticsInteractor.trackError(
            errorType = if (isBusiness) "business" else "system",
            errorCode = errorCode,
            errorCodeMessage = httpErrorMessage,
            statusCode = httpStatus,
            subtitle = subtitle,
            screenName = screenName,
            title = title
        )
    }

    /**
     * A dismissal is recorded through trackConfirmPurchase.
     */
    fun trackDismiss() {
        analyticsInteractor.trackConfirmPurchase()
    }

    fun trackElementClick8(element: String) {
        analyticsInteractor.trackConfirmClick(element)
    }
}
