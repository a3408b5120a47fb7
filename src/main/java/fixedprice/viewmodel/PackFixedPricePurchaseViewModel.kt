/*
 * Offers the pack purchase as a LiveData stream that emits a loading state and then one result. It
 * passes the service, banner and analytics dependencies to FixedPriceZenvaDorViewModel and keeps
 * the pack service to send the purchase.
 */
package fixedprice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.ApiResponse2 as ServiceResponse
import app.api.response.SuccessResponse
import app.banner2.BannerRepository
import app.zenvador.PurchaseConfirmScreen
import app.packs2.FixedPricePackService
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import app.viewmodel2.FixedPriceZenvaDorViewModel
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

class PackFixedPricePurchaseViewModel (
    private val packsFixedPriceModel: FixedPricePackService,
    bannerModel: BannerRepository,
    private val analyticsInteractor: PurchaseConfirmScreen
) :
    FixedPriceZenvaDorViewModel(packsFixedPriceModel, bannerModel, analyticsInteractor) {
    fun buyFixedPricePack(packId: String): LiveData<UiState<ResponseBuyPack?>> {
            // The liveData block starts only once the result has an active observer. Each call
            // builds a new LiveData, so each call can send its own purchase.
            return liveData<UiState<ResponseBuyPack?>> {
                emit(LoadingState(true))
                // The service id comes from the parent's selectedService when the block runs, not
                // when buyFixedPricePack is called. A response kind not listed emits nothing more,
                // so observers keep the loading state.
                when (val response: ServiceResponse<ResponseBuyPack> = packsFixedPriceModel.buyPack(this@PackFixedPricePurchaseViewModel.selectedService.serviceId, packId)) {
                    is ApiEmpty -> emit(BasicEmptyResponse())
                    is SuccessResponse -> emit(
                        SuccessState(
                            response.body,
                            transactionId = response.transactionId
                        )
                    )

                    is ApiError -> emit(BusinessErrorResponse(response.error))
                    is NetworkErrorResponse -> emit(
                        ErrorResponse(
                            response.errorCode,
                            response.errorMessage
                        )
                    )
                }

            }
        }
}
