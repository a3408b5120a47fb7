/*
 * Fetches a service's prepaid packs and turns each kind of result into a distinct BackupState the
 * screen can branch on: success, connection error, API error with its code and message, or error
 * carrying the exception. The state starts as loading and is replaced once per fetch; setState is
 * public, so callers can also overwrite it. Pack saving, pack selection, country lookup and
 * tracking are delegated to the interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras.packs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ExtrasPrepaid
import G5.ExtrasModel
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import k4.LorlaFenInteractor
import kotlinx.coroutines.launch
import w9.ApiErrorState
import w9.BackupState
import w9.BaseRoamingViewModel
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState2
import w9.SuccessState2

internal class LorlaFenViewModel(
    private val model: ExtrasModel,
    private val interactor: LorlaFenInteractor
) : BaseRoamingViewModel(interactor) {

    private val state: MutableState<BackupState<ExtrasPrepaid>> =
        mutableStateOf(LoadingState2(true))

    fun fetchLorlaFen(serviceId: String, sortOffers: Boolean) {
        viewModelScope.launch {
            when (val result = model.getLorlaFen(serviceId)) {
                is SuccessResult -> {
                    setState(SuccessState2(
                        result.data.run {
                            if (sortOffers) {
                                copy(offers = offers.sortedWith(PriceComparator()))
                            } else {
                                this
                            }
                        }
                    ))
                }
                is LoadingResult -> {
                    // A loading result from the model is shown as a connection error.
                    setState(ConnectionErrorState())
                }
                is ErrorResult -> {
                    // Unlike TelmeLinViewModel, a 401 here gets no separate handling and
                    // becomes a plain ApiErrorState.
                    setState(ApiErrorState(code = result.code, message = result.message))
                }
                is ExceptionResult -> {
                    setState(ErrorState(result.exception))
                }
            }
        }
    }

    fun getCountry(): String = interactor.getCountry()

    fun getState() = state.value

    fun savePacks(packs: List<ExtraDetailPrepaid>) {
        interactor.savePacks(packs)
    }

    fun selectPackAt(position: Int, list: List<ExtraDetailPrepaid>) {
        interactor.selectPackAt(position, list)
    }

    fun setState(value: BackupState<ExtrasPrepaid>) {
        state.value = value
    }

    // Analytics
    fun trackMessage(message: String) = interactor.trackMessage(message)

    fun trackErrorMessage(message: String) = interactor.trackErrorMessage(message)
}
