/*
 * Loads the video passes for one mobile service together with an informative banner and publishes
 * a single UI state for the screen. After initService supplies the service, fetchVideoPassInfo
 * starts two async jobs that both write into one local FixedPriceVideoPassUIState. The pack job
 * fills in the pass details, or flags an error and publishes the matching error state right away.
 * The banner job adds banner data. Once both jobs finish, the accumulated state is published as
 * success unless an error was flagged. The remaining methods expose the tracking section and
 * forward events to the tracker.
 */
package fixedprice.viewmodel

import analytics.packs.PassesTracker
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.banner.BannerId
import app.banner2.BannerRepository
import app.lifecycle.LoginWrapper
import app.model.MobileService
import app.packs2.FixedPricePackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.login.extensions.launchDeferred
import fixedprice.nightpacks.FixedPriceVideoPassUIState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class FixedPriceVideoPassViewModel(
    private val fixedPricePacksModel: FixedPricePackService,
    private val bannerAEMModel: BannerRepository,
    private val analyticsInteractor: PassesTracker
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Starts as LoadingState(true), so the screen reads a loading state until fetchVideoPassInfo
     * publishes a result.
     */
    private val videoPassState: MutableState<UiState<FixedPriceVideoPassUIState>> =
        mutableStateOf(LoadingState(true))

    /**
     * Must be set through initService before fetchVideoPassInfo, since the packs job reads
     * service.serviceId.
     */
    lateinit var service: MobileService
        private set

    fun initService(selectedService: MobileService) {
        service = selectedService
    }

    fun fetchVideoPassInfo() {
        val deferredList: ArrayList<Deferred<*>> = arrayListOf()
        // Shared by both async jobs; each write replaces it with a copy, and the final check reads
        // whatever the two jobs left behind.
        var newState: FixedPriceVideoPassUIState = FixedPriceVideoPassUIState()

        viewModelScope.launchDeferred(LoginWrapper.scope.coroutineContext, GalnorixApplication.scope.coroutineContext) {
            val packsRequest = async {
                val videoPassResponse =
                    fixedPricePacksModel.getFixedPricePackDetails(
                        service.serviceId,
                        "PASSES",
                        "video"
                    )

                when (videoPassResponse) {
                    is SuccessResponse -> {
                        newState = newState.copy(
                            packsFixedPriceDetails = videoPassResponse.body
                        )
                    }
                    is ApiError -> {
                        // Marking isError blocks the final success publish, so the error state set
                        // on the next line stays visible.
                        newState = newState.copy(isError = true)
                        setVideoPassState(BusinessErrorResponse(videoPassResponse.error))
                    }
                    is NetworkErrorResponse -> {
                        newState = newState.copy(isError = true)
                        setVideoPassState(
                            ErrorResponse(
                                errorCode = videoPassResponse.errorCode,
                                errorMessage = videoPassResponse.errorMessage
                            )
                        )
                    }
                    is ApiEmpty -> {
                        newState = newState.copy(isError = true)
                        setVideoPassState(BasicEmptyResponse())
                    }
                }
            }

            deferredList.add(packsRequest)

            val bannerAEMRequest = async {
                // Reads isError at the moment this job starts, so the banner is skipped only if
                // the packs job has already flagged an error by then.
                if (newState.isError) return@async

                val bannerResponse =
                    bannerAEMModel.fetchAemBanner(BannerId.VIDEO_PASS_INFORMATIVE_BANNER)
                // A failed banner response is ignored, and the state can still be published as
                // success without banner data.
                if (bannerResponse is SuccessResponse) {
                    newState = newState.copy(bannerAEMData = bannerResponse.body)
                }
            }

            deferredList.add(bannerAEMRequest)

            // The success state is published only once both requests have finished.
            deferredList.awaitAll()
            // For example, a SuccessResponse for the passes combined with a failed banner still
            // publishes SuccessState carrying the pass details and no banner data.
            if (!newState.isError) {
                setVideoPassState(SuccessState(newState))
            }
        }
    }

    fun getVideoPassState(): UiState<FixedPriceVideoPassUIState> {
        return videoPassState.value
    }

    fun getTrackingScreen(): String {
        return analyticsInteractor.passSection
    }

    private fun setVideoPassState(state: UiState<FixedPriceVideoPassUIState>) {
        videoPassState.value = state
    }

    fun trackError(message: String, section: String?) {
        analyticsInteractor.trackError(message, section)
    }

    fun trackEvent(message: String, element: String, linkType: String?) {
        analyticsInteractor.trackClick(message, element, linkType)
    }

    /**
     * Sends to the same tracker call as trackError, with screen passed in the section position.
     */
    fun trackMessage(message: String, screen: String?) {
        analyticsInteractor.trackError(message, screen)
    }

    fun trackPassDetails(list: List<PackFixedPriceDetail>, section: String?) {
        analyticsInteractor.trackListViewed(list, section)
    }

    fun trackPassPurchase(list: List<PackFixedPriceDetail>, section: String?) {
        analyticsInteractor.trackListDetail(list, section)
    }

    fun trackCredit(message: String, credit: String) {
        analyticsInteractor.trackCreditAvailable(message, credit)
    }
}
