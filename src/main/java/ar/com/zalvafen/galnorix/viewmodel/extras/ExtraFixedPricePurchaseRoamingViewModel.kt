/*
 * Drives a purchase screen for a fixed-price extra pack. Each action launches a coroutine in
 * viewModelScope, calls the fixed-price model, and folds the result into one Compose-observed
 * RoamingUiState. The buy request and the detail request write separate fields, buyState and
 * detailState, through copy, so one result never overwrites the other. Pack selection goes
 * straight to the roaming interactor, which the base class also receives.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraDetailBase
import b9.RoamingUiState
import G5.FixedPriceModel
import h4.RoamingInteractor
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import kotlinx.coroutines.launch
import w9.ApiErrorState
import w9.BaseRoamingViewModel
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState2
import w9.SuccessState2

class ExtraFixedPricePurchaseRoamingViewModel(
    private val extrasFixedPriceModel: FixedPriceModel,
    private val interactor: RoamingInteractor
) : BaseRoamingViewModel(interactor) {
    /**
     * Backed by Compose mutable state, so each reassignment triggers recomposition; the private
     * setter keeps writes inside this class.
     */
    var uiState by mutableStateOf(RoamingUiState())
        private set
    var serviceId: String = String()

    fun buyPack(serviceId: String, extraId: String) {
        viewModelScope.launch {
            // Publishes loading before the suspending call so the screen can show progress while
            // the purchase runs; the when below then replaces it with the outcome.
            uiState = uiState.copy(buyState = LoadingState2(true))
            val response = extrasFixedPriceModel.buy(serviceId, extraId)
            // The current uiState is read again after the call returns, so a detailState written
            // while the purchase was running is kept in the copy.
            uiState = when (response) {
                is LoadingResult -> uiState.copy(buyState = ConnectionErrorState())
                is SuccessResult -> uiState.copy(
                    buyState = SuccessState2(response.data, updatedAt = response.updatedAt)
                )
                is ExceptionResult -> uiState.copy(buyState = ErrorState(response.exception))
                is ErrorResult -> uiState.copy(
                    buyState = ApiErrorState(
                        response.errorCode,
                        response.error
                    )
                )
            }
        }
    }

    fun fetchExtraDetail(serviceId: String, extraId: String) {
        viewModelScope.launch {
            val response = extrasFixedPriceModel.fetchExtraDetail(serviceId, extraId)
            uiState = when (response) {
                is LoadingResult -> uiState.copy(detailState = ConnectionErrorState())
                is SuccessResult -> uiState.copy(
                    detailState = SuccessState2(response.data)
                )
                is ExceptionResult -> uiState.copy(detailState = ErrorState(response.exception))
                is ErrorResult -> uiState.copy(
                    detailState = ApiErrorState(
                        response.errorCode,
                        response.error
                    )
                )
            }
        }
    }

    fun addPack(pack: ExtraDetailBase) {
        interactor.selectPack(pack)
    }
}
