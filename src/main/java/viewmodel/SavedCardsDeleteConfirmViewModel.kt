/*
 * Deletes the saved card the screen was initialized with, for the customer and contract passed to
 * initialize, and reports the request's progress and outcome through deleteState. initialize must
 * run before deleteCard, since the request reads selectedCard. deleteCard records the tapped
 * button with the tracker and stores the delete as the last request, which retry runs again. Retry
 * does nothing before a first deleteCard.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedCardDeleteRequest
import cards.saved.SavedCardsScreen
import common.EmptyState
import common.LoadingState
import common.NoConnectionState
import common.ServiceErrorState
import common.State
import common.SuccessState
import config.TitleConfig
import kotlinx.coroutines.launch
import savedcards.SavedCardsRepository

/**
 * Deletes the one saved card the confirmation screen shows, through the saved-cards repository.
 */
class SavedCardsDeleteConfirmViewModel(
    private val repository: SavedCardsRepository,
    titleConfig: TitleConfig
) : ViewModel() {

    /**
     * Analytics for the screen, named with the configured title.
     */
    private val tracker = SavedCardsScreen(titleConfig.title)
    private var customerCode: String = ""
    private var customerContractNumber: String = ""
    private var lastRequest: (() -> Unit)? = null

    lateinit var selectedCard: SavedCard
        private set

    private val _deleteState = MutableLiveData<State<Any>>()
    val deleteState: LiveData<State<Any>> get() = _deleteState

    fun initialize(customerCode: String, customerContractNumber: String, savedCard: SavedCard) {
        this.customerCode = customerCode
        this.customerContractNumber = customerContractNumber
        selectedCard = savedCard
    }

    fun onCardDetailsShown() = tracker.trackScreen()

    fun deleteCard(buttonText: String) {
        tracker.trackUIInteraction(buttonText)
        // Keeping the call lets retry repeat the delete without tracking the button tap again.
        lastRequest = { delete() }
        delete()
    }

    fun retry() {
        lastRequest?.invoke()
    }

    private fun delete() {
        // Loading is set before the coroutine starts, so observers see it at once.
        _deleteState.value = LoadingState(true)
        viewModelScope.launch {
            // A success without a body still maps to SuccessState, with Unit as its data, so
            // observers need not check for null.
            _deleteState.value = when (val response = repository.deleteSavedCard(
                customerId = customerCode,
                serviceId = customerContractNumber,
                request = SavedCardDeleteRequest(selectedCard.id)
            )) {
                is SuccessResponse -> SuccessState(response.body ?: Unit)
                is ApiError -> NoConnectionState(response.error)
                is NetworkErrorResponse -> ServiceErrorState(response.errorCode, response.errorMessage)
                is ApiEmpty -> EmptyState()
            }
        }
    }
}
