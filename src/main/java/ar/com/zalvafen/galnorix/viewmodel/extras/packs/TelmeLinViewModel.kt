/*
 * Fetches a service's prepaid packs into a TelmeLinState and publishes it as Compose state,
 * starting from loading. Success wraps the data with the loading and error flags cleared, an error
 * result keeps its code and message, and a loading result publishes an empty default TelmeLinState
 * as success. selectService records the chosen line and passes the country to the base view model;
 * pack saving, selection and tracking go to the interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras.packs

import a8.TelmeLinState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import app.model.MobileService
import G5.ExtrasModel
import h4.TelmeLinInteractor
import I4.ErrorResult
import I4.LoadingResult
import I4.SuccessResult
import kotlinx.coroutines.launch
import w9.BaseRoamingViewModel
import w9.ErrorWithCodeState
import w9.LoadingState
import w9.State
import w9.SuccessState

internal class TelmeLinViewModel(
    private val model: ExtrasModel,
    private val interactor: TelmeLinInteractor
) : BaseRoamingViewModel(interactor) {

    /**
     * Has no value until selectService or an outside assignment sets it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedMobileService: MobileService
        set

    private val state: MutableState<State<TelmeLinState>> = mutableStateOf(LoadingState(true))

    fun fetchTelmeLin(serviceId: String) {
        viewModelScope.launch {
            when (val result = model.getTelmeLin(serviceId)) {
                is SuccessResult -> {
                    setState(
                        SuccessState(
                            TelmeLinState(
                                isLoading = false,
                                hasError = false,
                                extras = result.data
                            )
                        )
                    )
                }

                is ErrorResult -> {
                    // A 401 first goes through emitError; the next line then sets the same code
                    // and message, so every error result ends as one ErrorWithCodeState.
                    if (result.code == 401) {
                        emitError(result.code, result.message)
                    }
                    setState(ErrorWithCodeState(result.code, result.message))
                }

                is LoadingResult -> {
                    setState(SuccessState(TelmeLinState()))
                }

                else -> setState(ErrorWithCodeState())
            }
        }
    }

    fun getState() = state.value

    fun getCountry(): String = interactor.getCountry()

    fun selectService(selectedService: MobileService, country: String) {
        selectedMobileService = selectedService
        setCountry(country)
    }

    fun savePacks(packs: List<ExtraDetailPrepaid>) {
        interactor.savePacks(packs)
    }

    fun selectPackAt(position: Int, list: List<ExtraDetailPrepaid>) {
        interactor.selectPackAt(position, list)
    }

    private fun emitError(codError: Int, messageError: String?) {
        setState(ErrorWithCodeState(codError, messageError))
    }

    fun setState(value: State<TelmeLinState>) {
        state.value = value
    }

    // Analytics
    fun trackMessage(message: String) = interactor.trackMessage(message)

    fun trackErrorMessage(message: String) = interactor.trackErrorMessage(message)
}
