/*
 * Exposes a fixed-price pack purchase as a LiveData stream of request states. The service id comes
 * from the base class's extrasModel, and the purchase call goes through the separately injected
 * fixed-price model. getFlow returns the flow of the purchase analytics interactor, which the base
 * class also receives.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import G5.FixedPriceModel
import h4.PurchaseAnalyticsInteractor
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState2
import w9.RequestState
import w9.SuccessState2

class ExtraFixedPricePurchaseViewModel(
    extrasModel: FixedPriceModel,
    private val extrasFixedPriceModel: FixedPriceModel,
    private val analyticsInteractor: PurchaseAnalyticsInteractor
) : BaseExtrasViewModel(extrasModel, analyticsInteractor) {
    /**
     * The liveData builder runs only while the result is observed; it emits loading first, then
     * one terminal state mapped from the model result.
     */
    fun buyFixedPricePack(extraId: String): LiveData<RequestState<ResponseBuyPack>> = liveData {
        emit(LoadingState2(true))
        val response = extrasFixedPriceModel.buy(extrasModel.serviceId, extraId)
        emit(
            when (response) {
                is LoadingResult -> ConnectionErrorState()
                is SuccessResult -> SuccessState2(response.data, updatedAt = response.updatedAt)
                is ExceptionResult -> ErrorState(response.exception)
                is ErrorResult -> ApiErrorState(
                    response.errorCode,
                    response.error
                )
            }
        )
    }

    fun getFlow() = analyticsInteractor.flow
}
