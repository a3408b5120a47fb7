/*
 * Holds the roaming-extras screen state in a single Compose state value and changes it from a list
 * load and from dialog open and close actions, passing analytics calls on to the interactor.
 * fetchExtraListByType runs the model load in viewModelScope and turns each result kind into a
 * state object. Each change copies the current ExtraRoamingState and hands it to setState, so
 * fields a call does not touch are kept. Opening a dialog stores the chosen pack; closing only
 * hides the dialog and leaves selectedPack in place.
 */
package ar.com.zalvafen.galnorix.viewmodel.roaming

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import common.ApiErrorState
import common.BaseRoamingViewModel
import common.ConnectionErrorState
import common.ErrorState
import common.SuccessState
import interactors.ExtraRoamingInteractor
import kotlinx.coroutines.launch
import models.ExtraRoamingModel
import results.ErrorResult
import results.ExceptionResult
import results.LoadingResult
import results.SuccessResult
import state.ExtraRoamingState

class ExtraRoamingViewModel(
    private val model: ExtraRoamingModel,
    private val interactor: ExtraRoamingInteractor
) : BaseRoamingViewModel(interactor) {

    /**
     * A Compose State, so composables that read getUiState() recompose whenever setState assigns a
     * new value.
     */
    private val uiState = mutableStateOf(ExtraRoamingState())


    /**
     * lineNumber is passed to the model unchanged and is not checked here.
     */
    fun fetchExtraListByType(lineNumber: String) {
        viewModelScope.launch {
            // Each branch copies the state as it stands when the result arrives, so a dialog
            // opened or closed during the load keeps its setting.
            when (val result = model.loadExtraList(lineNumber)) {
                is SuccessResult -> setState(
                    getUiState().copy(
                        state = SuccessState(result.data)
                    )
                )

                is LoadingResult -> setState(
                    getUiState().copy(
                        state = ConnectionErrorState()
                    )
                )

                is ErrorResult -> setState(
                    getUiState().copy(
                        state = ApiErrorState(
                            result.code,
                            result.message
                        )
                    )
                )

                is ExceptionResult -> setState(
                    getUiState().copy(
                        state = ErrorState(
                            result.exception
                        )
                    )
                )
            }
        }
    }

    fun getUiState(): ExtraRoamingState {
        return uiState.value
    }

    /**
     * When element is null, no tracking happens; a null dialogTitle is still passed on whenever
     * element is given.
     */
    fun closeDialog(dialogTitle: String? = null, element: String? = null) {
        setState(getUiState().copy(showDialog = false))
        if (element != null) interactor.trackDialogUIInteraction(dialogTitle, element)
    }

    fun setState(state: ExtraRoamingState) {
        uiState.value = state
    }

    /**
     * The state is set before the screen-shown event is tracked, so the dialog is already marked
     * visible with its pack when tracking runs.
     */
    fun openDialog(pack: ExtraDetailPrepaid, dialogTitle: String) {
        setState(getUiState().copy(showDialog = true, selectedPack = pack))
        interactor.trackDialogScreenShown(dialogTitle)
    }

    fun trackDialogInteraction(dialogTitle: String, element: String) {
        interactor.trackDialogUIInteraction(dialogTitle, element)
    }

    fun trackMessage(message: String) {
        interactor.trackMessage(message)
    }

    fun trackPackListView(
        packList: List<ExtraDetailPrepaid>,
        section: String,
        creativeName: String
    ) {
        interactor.trackPackListView(packList, section, creativeName)
    }

    fun trackRoamingPackSelection(
        roamingPack: ExtraDetailPrepaid,
        section: String,
        creativeName: String
    ) {
        interactor.trackRoamingPackSelection(roamingPack, section, creativeName)
    }
}
