/*
 * Sends a card gathered elsewhere to the repository as a saved card and holds the outcome as
 * Compose state. setup must run before postAddedCard, because the lateinit card, service id and
 * type are read there and throw if unset. postAddedCard sets a loading state, waits for the
 * repository inside viewModelScope, then turns the response into a success, business error, empty
 * or network error state.
 */
package app.savedcards

import androidx.compose.runtime.mutableStateOf
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import analytics2.AnalyticsTracker as ConfirmMessage
import savedcards.SavedCardsRepository
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.SavedCardAddedRequest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SavedCardsConfirmViewModel(
        val model: SavedCardsRepository,
        private val analyticsInteractor: ConfirmMessage
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Starts as LoadingState(false), so readers see an idle state before any post.
     */
    private val uiState = mutableStateOf<UiState<Any>>(LoadingState(false))

    lateinit var creditCard: CreditCard

    lateinit var serviceId: String
    lateinit var serviceType: String

    fun setup(serviceId: String, serviceType: String, creditCard: CreditCard) {
        this.serviceId = serviceId
        this.serviceType = serviceType
        this.creditCard = creditCard
    }

    fun getUiState() = uiState.value

    private fun setUiState(state: UiState<Any>) {
        uiState.value = state
    }

    fun postAddedCard() {
        // The card's ccv is sent as its security code.
        val savedCardAdded = SavedCardAddedRequest(
                number = this.creditCard.number,
                expirationDate = this.creditCard.expirationDate,
                securityCode = this.creditCard.ccv
        )
        viewModelScope.launch {
            // Set before the call so the UI shows progress while the request is in flight.
            setUiState(LoadingState(true))
            val state = model.addSavedCard(serviceId, serviceType, savedCardAddedRequest = savedCardAdded)
            // This when has no else branch, so any new response subtype needs its own case here.
            setUiState(when (state) {
                is SuccessResponse -> SuccessState(state.body)
                is ApiError -> BusinessErrorResponse(state.error)
                is ApiEmpty -> BasicEmptyResponse()
                is NetworkErrorResponse -> ErrorResponse(state.errorCode, state.errorMessage)
            }
            )
        }
    }

    fun trackScreen(screenName: String) {
        setScreenName(screenName)
        trackScreen()
    }

}
