/*
 * Loads one promotional banner and exposes the result as observable UI state, and forwards
 * screen-view and interaction events to the tracker. getBanner launches a coroutine in
 * viewModelScope, fetches the banner with a fixed id, and maps the response kind to a UiState
 * variant. bannerState starts as loading and only this class can write it. Calling getBanner again
 * starts another fetch, and whichever fetch assigns last decides the state.
 */
package autodebit.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.banner.BannerId
import app.banner2.BannerRepository
import app.braretec.AutoDebitSubscriptionTracker
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import kotlinx.coroutines.launch

class AutoDebitSubscriptionModeViewModel(
    private val bannerModel: BannerRepository,
    private val analytics: AutoDebitSubscriptionTracker
) : BaseViewModel2(analytics) {

    /**
     * Starts in the loading state, so the screen shows progress until the first getBanner call
     * finishes.
     */
    var bannerState by mutableStateOf<UiState<BannerAEMResponse>>(LoadingState(isLoading = true))
        private set

    fun getBanner() {
        viewModelScope.launch {
            val response = bannerModel.fetchAemBanner(BannerId.AUTOMATIC_DEBIT_CVU_PROMOTIONAL_BANNER)
            // Empty maps to BasicEmptyResponse, success wraps the body in SuccessState, ApiError
            // keeps its business error, and a network failure keeps its code and message.
            bannerState = when (response) {
                is ApiEmpty -> BasicEmptyResponse()
                is SuccessResponse -> SuccessState(response.body)
                is ApiError -> BusinessErrorResponse(response.businessError)
                is NetworkErrorResponse -> ErrorResponse(
                    errorCode = response.errorCode,
                    errorMessage = response.errorMessage
                )
            }
        }
    }

    /**
     * Tracks screen view for the Auto Debit subscription mode selection flow.
     */
    fun trackScreenView() {
        analytics.trackScreen()
    }

    /**
     * Tracks user interactions with UI elements in the subscription mode selection screen.
     *
     * @param element Name of the UI element interacted with
     */
    fun trackInteraction(element: String) {
        analytics.trackUIInteraction(element)
    }

}
