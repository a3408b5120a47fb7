/*
 * Loads the night fixed-price packs for one mobile service and exposes the result as Compose state
 * for the screen. A caller first hands over the service with initService. fetchNightPacks then
 * requests the pack details and, only if that succeeds, the purchase banner text. It swaps in a
 * new UI state built by copying the current one. The remaining public methods forward screen
 * events to the analytics tracker.
 */
package fixedprice.viewmodel

import analytics.packs.NightPacksScreen
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.banner.BannerId
import app.banner2.BannerRepository
import app.model.MobileService
import app.packs2.FixedPricePackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.SuccessState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import fixedprice.nightpacks.FixedPriceNightPacksUIState
import kotlinx.coroutines.launch

class FixedPriceNightPacksViewModel(
    private val fixedPricePacksModel: FixedPricePackService,
    private val aemBannerModel: BannerRepository,
    private val analyticsInteractor: NightPacksScreen
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Backed by Compose state, so each replacement made through setPacksState is observable by
     * composables that read getPacksState.
     */
    private val packsState =
        mutableStateOf(FixedPriceNightPacksUIState())

    /**
     * Must be set through initService before fetchNightPacks runs; reading it earlier throws
     * UninitializedPropertyAccessException inside the launched coroutine.
     */
    lateinit var service: MobileService
        private set

    fun initService(service: MobileService) {
        this.service = service
    }

    fun fetchNightPacks() {
        viewModelScope.launch {
            val response =
                fixedPricePacksModel.getFixedPricePackDetails(
                    service.serviceId,
                    "PACKS",
                    "Noche".lowercase()
                )

            // Every branch copies the current state, so fields a branch does not set keep their
            // previous values; for example an ApiError after an earlier success replaces
            // packsResponse but keeps the old aemResponse banner text.
            val newState = when (response) {
                is SuccessResponse -> {
                    // The banner request runs only in this branch, after the packs call has
                    // succeeded, so a failed or empty pack load never fetches the banner.
                    getPacksState().copy(
                        packsResponse = SuccessState(response.body),
                        aemResponse = getBannerResponse()
                    )
                }
                is ApiError -> {
                    getPacksState().copy(packsResponse = BusinessErrorResponse(response.error))
                }
                is NetworkErrorResponse -> {
                    getPacksState().copy(
                        packsResponse = ErrorResponse(
                            response.errorCode,
                            response.errorMessage
                        )
                    )
                }
                is ApiEmpty -> {
                    getPacksState().copy(packsResponse = BasicEmptyResponse())
                }
            }
            setPacksState(newState)
        }
    }

    private suspend fun getBannerResponse(): String? {
        return when (val aemResponse =
            aemBannerModel.fetchAemBanner(BannerId.NIGHT_PACKS_PURCHASE_BANNER)) {
            is SuccessResponse -> {
                // Takes the description of the first banner item; a null at any link of the chain
                // or an empty item list yields null, as does any non-success banner response, and
                // the packs result is published either way.
                aemResponse.body.bannerList?.items?.firstOrNull()?.content?.description
            }
            else -> null
        }
    }

    fun getPacksState(): FixedPriceNightPacksUIState {
        return packsState.value
    }

    private fun setPacksState(state: FixedPriceNightPacksUIState) {
        packsState.value = state
    }

    fun trackError(message: String) {
        analyticsInteractor.sendGenericMessage(message)
    }

    fun trackPackList(list: List<PackFixedPriceDetail>, section: String?) {
        analyticsInteractor.sendDetailedPageEvent(list, section)
    }

    fun trackPurchaseList(list: List<PackFixedPriceDetail>, section: String?) {
        analyticsInteractor.sendPurchaseListEvent(list, section)
    }

    fun trackCredit(message: String, credit: String) {
        analyticsInteractor.sendCreditMessageEvent(message, credit)
    }
}
