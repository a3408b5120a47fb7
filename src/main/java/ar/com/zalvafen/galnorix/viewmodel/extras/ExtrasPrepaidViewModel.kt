/*
 * Loads the prepaid extras for one service and exposes the outcome to the screen through a Compose
 * state holder. setServiceAndMarket must run before fetchExtrasPrepaid or getMarket, because both
 * read lateinit fields. Each fetch first rewrites the uiState snapshot and then publishes a state,
 * so getState and uiState describe the same outcome once the coroutine finishes. The track methods
 * only forward to the analytics interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.Offer
import e8.ExtrasPrepaidUiState
import G5.ExtrasModel
import h4.AnalyticsInteractor
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import kotlinx.coroutines.launch
import w9.BaseRoamingViewModel
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

class ExtrasPrepaidViewModel(
    private val model: ExtrasModel,
    private val analytics: AnalyticsInteractor,
) : BaseRoamingViewModel(analytics) {

    /**
     * Kept across fetches and updated with copy, so fields a result does not set keep their
     * earlier values; on failure, extras from an earlier success stay in it.
     */
    var uiState = ExtrasPrepaidUiState()
        private set

    /**
     * Starts as loading until the first fetch completes; because it is Compose state, readers of
     * getState recompose when it changes.
     */
    private val state = mutableStateOf<State<ExtrasPrepaidUiState>>(
        LoadingState(true)
    )

    private lateinit var serviceId: String
    private lateinit var market: String

    private fun setState(value: State<ExtrasPrepaidUiState>) {
        state.value = value
    }

    fun fetchExtrasPrepaid() {
        viewModelScope.launch {
            // Reads serviceId, so calling this before setServiceAndMarket throws
            // UninitializedPropertyAccessException.
            when (val result = model.getExtrasPrepaid(serviceId)) {
                is SuccessResult -> {
                    uiState = uiState.copy(
                        isLoading = false,
                        hasError = false,
                        extras = result.data
                    )
                    setState(SuccessState(uiState))
                }

                is LoadingResult,
                is ExceptionResult,
                is ErrorResult -> {
                    // The error is published to getState as an error state, which the screen shows
                    // as the generic error.
                    uiState = uiState.copy(
                        isLoading = false,
                        hasError = true
                    )
                    setState(ErrorState())
                }
            }
        }
    }

    fun getState() = state.value

    fun getMarket(): String = market

    fun setServiceAndMarket(serviceId: String, market: String) {
        this.serviceId = serviceId
        this.market = market
    }

    fun trackScreen(screenName: String) {
        analytics.setScreenName(screenName)
    }

    fun trackElement(element: String) {
        analytics.trackElement(element)
    }

    fun trackMessage(message: String) = analytics.trackMessage(message)

    fun trackOfferImpression(offer: Offer) {
        analytics.trackOfferImpression(offer)
    }

    fun trackOfferClick(offer: Offer) {
        analytics.trackOfferClick(offer)
    }
}
