/*
 * Holds the roaming prepaid packs screen state in a Compose state object and routes user events to
 * a RoamingPrepaidPacksTracker. fetchPackListByType loads packs in the view model's coroutine
 * scope and maps each response type into roamingPackResponse, while the dialog methods set
 * roamingModalState and selectedPack. Every change goes through updateState, which replaces the
 * whole RoamingPacksUiState built by copy, so fields a copy does not name keep their values.
 * trackPurchaseInitiated needs showPackDetailDialog to have set selectedPack first.
 */
package roaming.viewmodel

import app.roaming.RoamingPrepaidPacksTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import kotlinx.coroutines.launch
import app.packs2.PrepaidPackService
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import roaming.screens.RoamingPacksUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.SuccessState

open class PacksRoamingViewModel(
    private val model: PrepaidPackService,
    private val interactor: RoamingPrepaidPacksTracker
) : BaseViewModel2(interactor) {

    /**
     * Compose-observable holder, so each write to value makes readers recompose.
     */
    private val _uiState = mutableStateOf(RoamingPacksUiState())

    fun fetchPackListByType(lineNumber: String) {
        viewModelScope.launch {
            // getUiState() is read only after this suspend call returns, so any dialog change made
            // during the load is kept.
            when (val result = model.getAvailablePrepaidPacks(lineNumber)) {
                is ApiEmpty -> updateState(getUiState().copy(roamingPackResponse = BasicEmptyResponse()))
                is SuccessResponse -> updateState(getUiState().copy(roamingPackResponse = SuccessState(result.body)))
                is ApiError -> updateState(getUiState().copy(roamingPackResponse = BusinessErrorResponse(result.businessError)))
                is NetworkErrorResponse -> {
                    updateState(getUiState().copy(roamingPackResponse = ErrorResponse(result.errorCode, result.errorMessage)))
                }
            }
        }
    }

    fun getUiState(): RoamingPacksUiState = _uiState.value

    fun dismissDialog(dialogTitle: String? = null, element: String? = null) {
        // selectedPack stays set after dismissal, so trackPurchaseInitiated can still report it
        // afterwards.
        updateState(getUiState().copy(roamingModalState = false))
        // An interaction is tracked only when element is non-null; dialogTitle may be null.
        element?.let { interactor.trackDialogUIInteraction(dialogTitle, element) }
    }

    private fun updateState(state: RoamingPacksUiState) {
        _uiState.value = state
    }

    fun showPackDetailDialog(pack: PackDetailPrepaid, dialogTitle: String) {
        updateState(getUiState().copy(roamingModalState = true, selectedPack = pack))
        interactor.trackDialogScreenShown(dialogTitle)
    }

    fun trackDialogInteraction(dialogTitle: String, element: String) {
        interactor.trackDialogUIInteraction(dialogTitle, element)
    }

    fun showErrorMessage(message: String) {
        interactor.trackEmptyState(message)
    }

    fun sendPackListToAnalytics(packList: List<PackDetailPrepaid>, section: String, creativeName: String) {
        interactor.trackList(packList, section, creativeName)
    }

    fun sendRoamingPackToAnalytics(roamingPack: PackDetailPrepaid, section: String, creativeName: String) {
        interactor.trackPackSelected(roamingPack, section, creativeName)
    }

    /**
     * Called once the purchase screen of the pack chosen in the dialog is opened.
     */
    fun trackPurchaseInitiated() {
        // Does nothing if no pack has been selected yet.
        getUiState().selectedPack?.let { interactor.trackPurchaseInitiated(it) }
    }

    companion object
}
