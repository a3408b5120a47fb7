package roaming.viewmodel

import app.roaming.RoamingFixedPacksTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import kotlinx.coroutines.launch
import app.packs2.FixedPricePackService
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import roaming.screens.RoamingFixedPricePacksUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.SuccessState

/**
 * Manages UI state and analytics for the Roaming Fixed Price Packs screen.
 *
 * Responsibilities:
 *  - Fetch fixed-price packs from repository
 *  - Handle success / error states
 *  - Display roaming pack details dialog
 *  - Dismiss dialogs and emit analytics
 */
open class RoamingPacksFixedPriceViewModel(
    private val model: FixedPricePackService,
    private val interactor: RoamingFixedPacksTracker
) : BaseViewModel2(interactor) {

    /**
     * This is Compose state, so replacing it with a new copy triggers recomposition.
     */
    private val _uiState = mutableStateOf(RoamingFixedPricePacksUiState())

    /** Loads the roaming fixed-price packs for the given line number. */
    fun fetchPackListByType(lineNumber: String) {
        viewModelScope.launch {
            // The "roaming" type limits the fixed-price lookup to roaming packs. Each result type
            // sets only roamingPackResponse, and the modal and selection stay as they were.
            when (val result = model.getFixedPricePackDetails(lineNumber, "roaming")) {
                is ApiEmpty ->
                    updateState(getUiState().copy(roamingPackResponse = BasicEmptyResponse()))

                is SuccessResponse ->
                    updateState(getUiState().copy(roamingPackResponse = SuccessState(result.body)))

                is ApiError ->
                    updateState(getUiState().copy(roamingPackResponse = BusinessErrorResponse(result.businessError)))

                is NetworkErrorResponse -> {
                    // A network failure keeps its errorCode and errorMessage separate from the
                    // business error.
                    updateState(
                        getUiState().copy(
                            roamingPackResponse = ErrorResponse(
                                errorCode = result.errorCode,
                                errorMessage = result.errorMessage
                            )
                        )
                    )
                }
            }
        }
    }

    /** Returns the current UI state of the screen. */
    fun getUiState() = _uiState.value

    /** Hides the roaming pack modal and optionally tracks a dialog interaction. */
    fun dismissDialog(dialogTitle: String? = null, element: String? = null) {
        // The modal closes even when no element is given. In that case tracking is skipped.
        updateState(getUiState().copy(showRoamingModal = false))
        element?.let {
            interactor.trackDialogUIInteraction(dialogTitle, it)
        }
    }

    /** Replaces the current screen state. */
    private fun updateState(state: RoamingFixedPricePacksUiState) {
        _uiState.value = state
    }

    /** Shows the roaming pack detail dialog. */
    fun showPackDetailDialog(pack: PackFixedPriceDetail, dialogTitle: String) {
        // The pack and the visible flag are set in one copy, so the dialog always has a pack to
        // show.
        updateState(
            getUiState().copy(
                showRoamingModal = true,
                selectedPack = pack
            )
        )
        // Tracking runs after the state change and only reports the given dialog title.
        interactor.trackDialogScreenShown(dialogTitle)
    }

    /** Sends a modal interaction to analytics. */
    fun trackDialogInteraction(dialogTitle: String, element: String) {
        interactor.trackDialogUIInteraction(dialogTitle, element)
    }

    /** Sends an empty state event to analytics. */
    fun showErrorMessage(message: String) {
        interactor.trackEmptyState(message)
    }

    /** Sends an empty section event to analytics. */
    fun showMessageInSection(message: String, section: String) {
        interactor.trackEmptySection(message, section)
    }

    /** Sends the pack list to analytics. */
    fun sendPackListToAnalytics(
        packList: List<PackFixedPriceDetail>,
        section: String,
        creativeName: String
    ) {
        interactor.trackList(packList, section, creativeName)
    }

    /** Sends an event for the given section to analytics. */
    fun trackSectionViewed(section: String) {
        // Despite the method name, this sends the tracker's close event for the section.
        interactor.trackClose(section)
    }

    /** Sends an interaction with the given element to analytics. */
    fun trackElementTap(element: String) {
        // Despite the method name, this sends the tracker's search event with the tapped element.
        interactor.trackSearch(element)
    }

    /** Sends a pack selection event to analytics. */
    fun sendRoamingPackToAnalytics(
        roamingPack: PackFixedPriceDetail,
        section: String,
        creativeName: String
    ) {
        interactor.trackPackSelected(roamingPack, section, creativeName)
    }

    /**
     * The message and the credit value are passed to the tracker unchanged.
     */
    fun trackCreditMessage(message: String, credit: String) {
        interactor.trackCreditMessage(message, credit)
    }

    companion object
}
