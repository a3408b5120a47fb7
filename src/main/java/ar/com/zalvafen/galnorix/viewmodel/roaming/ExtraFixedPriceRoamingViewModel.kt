/*
 * Holds the roaming extra-pack screen state in a Compose MutableState, fills it from a fixed-price
 * extras request, and opens or closes a pack detail dialog while sending analytics events through
 * the repository. Every update copies the current RoamingUiState and replaces the whole value, so
 * Compose readers of getUiState recompose on each change.
 */
package ar.com.zalvafen.galnorix.viewmodel.roaming

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceDetail
import b9.RoamingUiState
import G5.FixedPriceModel
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import kotlinx.coroutines.launch
import w9.ApiErrorState
import w9.BaseRoamingViewModel
import w9.ConnectionErrorState
import w9.ErrorState
import w9.SuccessState2
import x4.RoamingRepository

class ExtraFixedPriceRoamingViewModel(
    private val model: FixedPriceModel,
    private val interactor: RoamingRepository
) : BaseRoamingViewModel(interactor) {

    companion object

    private val uiState: MutableState<RoamingUiState> = mutableStateOf(RoamingUiState())

    fun getUiState(): RoamingUiState = uiState.value

    fun setUiState(value: RoamingUiState) {
        uiState.value = value
    }

    /**
     * The fetch runs in viewModelScope with the type fixed to "roaming". Only the state field is
     * replaced, so showDialog and pack keep their values when the result arrives.
     */
    fun fetchExtraListByType(lineNumber: String) {
        viewModelScope.launch {
            when (val result = model.fetchExtraList(lineNumber, "roaming")) {
                is LoadingResult -> setUiState(getUiState().copy(state = ConnectionErrorState()))
                is ExceptionResult -> setUiState(getUiState().copy(state = ErrorState(result.exception)))
                is ErrorResult -> setUiState(
                    getUiState().copy(
                        state = ApiErrorState(result.code, result.message)
                    )
                )

                is SuccessResult -> setUiState(getUiState().copy(state = SuccessState2(result.data)))
            }
        }
    }

    /**
     * Hiding the dialog leaves the last pack in state. Tracking happens only when element is
     * non-null, so dismissDialog() with no arguments only closes the dialog.
     */
    fun dismissDialog(dialogTitle: String? = null, element : String? = null) {
        setUiState(getUiState().copy(showDialog = false))
        element?.let {
            interactor.trackDialogUIInteraction(dialogTitle, element)
        }
    }

    fun showPackDialog(pack: ExtraFixedPriceDetail, dialogTitle: String) {
        // Pack and showDialog are set in one copy, so a reader never sees the dialog open with the
        // previous pack.
        setUiState(getUiState().copy(showDialog = true, pack = pack))
        interactor.trackDialogScreenShown(dialogTitle)
    }

    fun trackDialogInteraction(dialogTitle: String, element: String) {
        interactor.trackDialogUIInteraction(dialogTitle, element)
    }

    fun logMessage(message: String) {
        interactor.logMessage(message)
    }

    fun trackPackList(packList: List<ExtraFixedPriceDetail>, section: String, creativeName: String) =
        interactor.trackPackList(packList, section, creativeName)

    fun trackRoamingPack(roamingPack: ExtraFixedPriceDetail, section: String, creativeName: String) =
        interactor.trackRoamingPack(roamingPack, section, creativeName)
}
