/*
 * Loads the recharge landing screen: fetchRechargeOptions requests the options for
 * selectedMobileService and then an informational banner, builds a local
 * RechargeLandingScreenUiState, and publishes it to state only if the options call succeeded. A
 * 401 publishes BasicErrorResponse with the code and message; any other failure publishes a
 * success wrapper whose ui state has isError = true. selectedMobileService must be assigned before
 * fetching. The remaining methods forward tracking events to the analytics interactor, with banner
 * tracking run inside a coroutine.
 */
package recharge2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.banner.BannerId
import app.banner2.BannerRepository
import app.lifecycle.LoginWrapper
import app.model.MobileService
import app.model.response.ErrorModelResponse
import app.model.response.SuccessModelResponse
import app.payment5.RechargeLandingDataSource
import app.recharge.payment.RechargeLandingScreenUiState
import app.recharge.tracking.RechargeAnalyticsInteractor
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import ar.com.zalvafen.login.extensions.launchDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class RechargeViewModel2(
    private val model: RechargeLandingDataSource,
    private var bannerModel: BannerRepository,
    private val interactor: RechargeAnalyticsInteractor,
) : BaseViewModel2(interactor) {

    lateinit var selectedMobileService: MobileService

    /**
     * Starts as BasicLoading(true), so the screen shows loading until fetchRechargeOptions
     * publishes a result.
     */
    var state by mutableStateOf<BasicResponse<RechargeLandingScreenUiState>>(BasicLoading(true))
        private set

    fun trackElementWithMessage(element: String, message: String) {
        interactor.trackElementClick(element, message)
    }

    fun trackBannerShowed(aemId: String?, bannerMessage: String) {
        // Runs in viewModelScope, so it is cancelled along with that scope when the view model is
        // cleared.
        viewModelScope.launch {
            interactor.trackBannerShowed(aemId, bannerMessage)
        }
    }

    fun trackElementTap(element: String) {
        interactor.trackRechargeClick(element)
    }

    fun trackElementView(element: String) {
        interactor.trackSosClick(element)
    }

    fun trackScreenOpened() {
        interactor.trackScreen()
    }

    fun fetchRechargeOptions() {
        // Local accumulators shared by the async block and the code after awaitAll; the options
        // and banner results are merged into uiState before it is published.
        var uiState = RechargeLandingScreenUiState()
        var hasError = false
        viewModelScope.launchDeferred(LoginWrapper.scope.coroutineContext, GalnorixApplication.scope.coroutineContext) {
            listOf(
                async {
                    // Reading selectedMobileService here throws if it was never assigned.
                    when (val rechargeOptionsResponse = model.fetchRechargeOptions(selectedMobileService.serviceId, selectedMobileService.market)) {
                        is SuccessModelResponse -> {
                            uiState = uiState.copy(
                                false,
                                false,
                                content = rechargeOptionsResponse.body,
                                aemResponse = uiState.aemResponse,
                            )
                        }

                        is ErrorModelResponse -> {
                            // Only a 401 records the error code and message in state.
                            hasError = true
                            // E.g. errorCode 401 gives BasicErrorResponse(401, message), while
                            // errorCode 500 gives an isError ui state without the code.
                            if (rechargeOptionsResponse.errorCode == 401) {
                                setErrorState(rechargeOptionsResponse.errorCode, rechargeOptionsResponse.errorMessage)
                            } else {
                                state = BasicSuccessResponse(RechargeLandingScreenUiState(false, isError = true))
                            }
                        }

                        else -> {
                            hasError = true
                            state = BasicSuccessResponse(RechargeLandingScreenUiState(false, isError = true))
                        }
                    }

                    // The banner is fetched even after an options failure; in that case its result
                    // updates only the local uiState, which is then never published.
                    val bannerState = bannerModel.fetchAemBanner(BannerId.RECHARGE_PERSONAL_PAY_INFORMATIVE_BANNER)
                    // A failed banner fetch is ignored and leaves aemResponse as it was.
                    if (bannerState is SuccessResponse<BannerAEMResponse?>) {
                        uiState = uiState.copy(
                            false,
                            false,
                            content = uiState.content,
                            aemResponse = bannerState.body,
                        )
                    }
                },
            ).awaitAll()
            // Runs after awaitAll and only when the options loaded, so the error state set
            // above is kept.
            if (!hasError) state = BasicSuccessResponse(uiState)
        }
    }

    private fun setErrorState(errorCode: Int, errorMessage: String?) {
        state = BasicErrorResponse(errorCode = errorCode, errorMessage = errorMessage)
    }
}
