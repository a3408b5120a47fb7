/*
 * Requests a redirection for a line and recharge through the model, maps its result into view
 * states, and saves a chosen redirection response to internal storage.
 */
package ar.com.zalvafen.galnorix.viewmodel.recharge.ppay

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import b6.InternalStorage
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import kotlinx.coroutines.launch
import Q5.RedirectionModel
import w4.RoamingInteractor
import w9.ApiErrorState
import w9.BaseViewModel
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState2
import w9.SuccessState2
import w9.ViewState

class PpayRedirectionViewModel(
    private val model: RedirectionModel,
    private val localStorage: InternalStorage,
    interactor: RoamingInteractor
) : BaseViewModel(interactor) {

    /**
     * Each call builds a new LiveData. The request runs once that LiveData has an active observer,
     * and it emits a loading state first, then exactly one outcome state.
     */
    fun getPpayRedirection(lineNumber: String, rechargeId: String): LiveData<ViewState<PpayRedirectionResponse>> = liveData {
        emit(LoadingState2(true))
        when (val result = model.getRedirection(lineNumber, rechargeId)) {
            is SuccessResult -> emit(SuccessState2(result.data))
            is LoadingResult -> emit(ConnectionErrorState())
            is ErrorResult -> emit(ApiErrorState(result.code, result.message))
            is ExceptionResult -> emit(ErrorState(result.exception))
        }
    }

    fun savePPayRedirectionResponse(transactionData: PpayRedirectionResponse) {
        viewModelScope.launch {
            localStorage.saveRedirection(transactionData)
        }
    }
}
