/*
 * Loads a modal by id and exposes the outcome as Compose state, which starts as loading. A
 * successful load names the tracked screen after the first item's title and sends a screen event.
 * Any other result becomes a generic error state.
 */
package recharge2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.modal.ModalRepository
import app.recharge.payment.ModalScreenUiState
import app.recharge.tracking.ModalAnalytics
import app.viewmodel.AnalyticsTracker
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import kotlinx.coroutines.launch

class ModalViewModel(
    private val interactor: ModalAnalytics,
    private var modalModel: ModalRepository
) : AnalyticsTracker(interactor) {
    
    /**
     * Starts as loading, so the screen shows loading until fetchModal finishes.
     */
    private val modalState: MutableState<UiState<ModalScreenUiState>> = mutableStateOf(LoadingState(true))
    
    
    /**
     * Reading this inside composition subscribes to later changes made by setModalState.
     */
    fun getModalState(): UiState<ModalScreenUiState> = modalState.value
    private fun setModalState(state: UiState<ModalScreenUiState>) { modalState.value = state }
    
    fun fetchModal(idModal: String) {
        // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch {
            val result = modalModel.fetchModal(idModal)
            when (result) {
                is app.api.response.SuccessResponse -> {
                    val modal = result.body
                    // Only the first item names the screen. With no items, no screen is tracked,
                    // but the state still becomes success.
                    val modalItem = modal.modal.items.firstOrNull()
                    if (modalItem != null) {
                        // Uses an empty screen name when the first item has no title.
                        val modalTitle = modalItem.title?.html ?: ""
                        interactor.setScreenName(modalTitle)
                        interactor.trackScreen()
                    }
                    val screenState = ModalScreenUiState(
                        loading = false,
                        error = false,
                        content = modal
                    )
                    setModalState(SuccessState(screenState))
                }
                else -> {
                    setModalState(ErrorResponse())
                }
            }
        }
    }
    
    fun onElementInteraction(element: String) {
        interactor.trackUIInteraction(element)
    }
    
    fun getInteractor(): ModalAnalytics = interactor
}
