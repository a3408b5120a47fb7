/*
 * Loads the internet packs of a service and exposes the outcome as screen state. fetchTelmeLin
 * asks FixedPriceModel in a coroutine for extras of type ExtraType.PACKS and maps the result to a
 * State in a Compose state holder. getState is internal, so only this module can read it.
 * selectService must come before any read of selectedMobileService, and pack edits go to the
 * InternetPacksInteractor.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras.packs.fixedPrice

import services.MobileService
import androidx.compose.runtime.mutableStateOf
import models.FixedPriceModel
import results.ErrorResult
import results.LoadingResult
import results.SuccessResult
import data.InternetPacksData
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceDetail
import ar.com.zalvafen.galnorix.api.model.ExtraType
import interactors.InternetPacksInteractor
import kotlinx.coroutines.launch
import common.ErrorState
import common.LoadingState
import common.State
import common.SuccessState
import common.BaseRoamingViewModel

class FixedPriceTelmeLinViewModel(private val model: FixedPriceModel, private val interactor: InternetPacksInteractor)
    : BaseRoamingViewModel(interactor) {

    /**
     * Holds LoadingState(true) until the first fetch replaces it.
     */
    private val stateFlow = mutableStateOf<State<InternetPacksData>>(LoadingState(true))

    lateinit var selectedMobileService: MobileService

    private fun setState(state: State<InternetPacksData>) {
        stateFlow.value = state
    }

    private fun setErrorState(codError: Int, messageError: String?) {
        this.setState(ErrorState(codError, messageError))
    }

    fun fetchTelmeLin(serviceId: String) {
        viewModelScope.launch {
            // Only the extra type is passed here, with no further argument. A loading result
            // becomes a success around a default InternetPacksData, and any unmatched result
            // becomes a bare ErrorState.
            when (val result = model.fetchExtras(serviceId, ExtraType.PACKS.toString())) {
                is SuccessResult -> setState(SuccessState(InternetPacksData(false, false, result.data)))
                is ErrorResult -> {
                    if (result.code == 401) setErrorState(result.code, result.message)

                    setState(ErrorState(result.code, result.message))
                }
                is LoadingResult -> setState(SuccessState(InternetPacksData()))
                else -> setState(ErrorState())
            }
        }
    }

    /**
     * A read inside composition subscribes the caller to later writes made through setState.
     */
    internal fun getState(): State<InternetPacksData> = stateFlow.value

    fun getFlow(): String {
        return interactor.getFlow()
    }

    fun selectService(selectedService: MobileService, country: String) {
        selectedMobileService = selectedService
        setCountry(country)
    }

    fun savePacks(packs: List<ExtraFixedPriceDetail>) {
        interactor.savePacks(packs)
    }

    fun updatePacks(position: Int, list: List<ExtraFixedPriceDetail>) {
        interactor.updatePacks(position, list)
    }
}
