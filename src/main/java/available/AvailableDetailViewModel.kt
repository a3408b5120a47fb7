/*
 * Keeps the availables detail screen's state as one Compose state that is always wrapped in a
 * success response, and changes it only through the update helper, which replaces the whole value
 * each time. initialize resets the state and fills every section from a single repository call.
 * onEntryPoint sets a web view flag that is read only when that call's answer is mapped, so a
 * later call doesn't change credit content already shown. Tab, tracking and survey methods can run
 * at any time and don't depend on the load.
 */
package available

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.analytics5.AvailableServicesAnalytics
import app.data.remote.StartMobileRepository
import app.galnorix.ui.AvailableCreditUiState
import app.galnorix.ui.AvailableDetailMobileScreenUiState
import app.galnorix.ui.AvailableDetailMobileUiState
import app.model.MobileService
import app.model.response.SuccessModelResponse
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.view.model.AvailableDetailContent
import kotlinx.coroutines.launch

/**
 * View model of the mobile availables detail: loads the line's local, roaming and credit
 * availables and keeps the selected tab; every user action is tracked through the tracker.
 */
class AvailableDetailViewModel(
    private val startRepository: StartMobileRepository,
    private val tracker: AvailableServicesAnalytics,
) : BaseViewModel2(tracker) {

    /**
     * The screen never gets a separate loading or error wrapper; those conditions live inside each
     * section's UI state in the body.
     */
    private val state: MutableState<BasicSuccessResponse<AvailableDetailMobileScreenUiState>> =
        mutableStateOf(BasicSuccessResponse(AvailableDetailMobileScreenUiState()))
    val uiState: State<BasicSuccessResponse<AvailableDetailMobileScreenUiState>> get() = state

    /**
     * Empty until initialize runs, and getPackId returns it exactly as stored.
     */
    private var market: String = String()
    private var isWebViewEntryPointEnabled: Boolean = false

    /**
     * Read from the tracker on each access; on the JVM the getter is named getScreenTrackingId
     * instead of getTrackingId.
     */
    val trackingId: String @JvmName("getScreenTrackingId") get() = tracker.getScreenName()

    /**
     * Passes the current body to change and stores the result in a new success wrapper, so each
     * call replaces the whole state value and no other field of the wrapper carries over.
     */
    private fun update(change: (AvailableDetailMobileScreenUiState) -> AvailableDetailMobileScreenUiState) {
        state.value = BasicSuccessResponse(change(state.value.body))
    }

    /**
     * Loads the detail of the given line; until the answer comes every section shows its loader,
     * and a failed call marks every section as failed.
     */
    fun initialize(service: MobileService, countryCode: String, market: String) {
        this.market = market
        // Builds a new default state instead of copying, so anything from an earlier load,
        // including the selected tab index, is reset; the preselected tab id is carried over
        // because onEntryPoint may already have set it.
        update { AvailableDetailMobileScreenUiState(market = market, preselectedTabId = it.preselectedTabId) }
        viewModelScope.launch {
            val response = startRepository.fetchAvailableDetail(service.serviceId, countryCode, market)
            // Any response that is not a SuccessModelResponse, whatever its type, takes the
            // failure branch.
            if (response is SuccessModelResponse<AvailableDetailContent>) {
                val detail = response.body
                // The credit tab is offered only when the answer has credit, and the flag is
                // stamped onto the credit content as it is now; for example, after
                // onEntryPoint(true, null) the credit content carries isAvailableWebViewEntryPoint
                // = true.
                update {
                    it.copy(
                        availableDetailMobileContent = AvailableDetailMobileUiState(loading = false, content = detail.localData),
                        availableDetailRoamingMobileContent = AvailableDetailMobileUiState(loading = false, content = detail.roamingData),
                        availableDetailCreditContent = AvailableCreditUiState(
                            loading = false,
                            content = detail.credit?.copy(isAvailableWebViewEntryPoint = isWebViewEntryPointEnabled)
                        ),
                        shouldShowCreditTab = detail.credit != null,
                        isRoaming = detail.isRoaming,
                    )
                }
                // The screen is tracked only after a successful load.
                trackScreen()
            } else {
                // The failure branch leaves shouldShowCreditTab and isRoaming at the defaults set
                // at the start of initialize.
                update {
                    it.copy(
                        availableDetailMobileContent = AvailableDetailMobileUiState(loading = false, error = true),
                        availableDetailRoamingMobileContent = AvailableDetailMobileUiState(loading = false, error = true),
                        availableDetailCreditContent = AvailableCreditUiState(loading = false, error = true),
                    )
                }
            }
        }
    }

    fun onEntryPoint(isAvailableWebViewEntryPointEnabled: Boolean, preselectedTabID: String?) {
        isWebViewEntryPointEnabled = isAvailableWebViewEntryPointEnabled
        setPreselectedTab(preselectedTabID)
    }

    fun setPreselectedTab(preselectedTabId: String?) {
        // A null id is stored as an empty string, so setPreselectedTab(null) and
        // setPreselectedTab("") give the same state.
        update { it.copy(preselectedTabId = preselectedTabId.orEmpty()) }
    }

    fun selectTab(index: Int) {
        // Choosing a tab clears the preselected id, so the preselection holds only until the first
        // explicit selection.
        update { it.copy(currentSelectedTab = index, preselectedTabId = String()) }
    }

    fun onClickTab(element: String) {
        tracker.selectSection(element)
    }

    fun showToolTips() {
        tracker.trackInfoClick()
    }

    /**
     * Local toggles always pass expandItems false, while the roaming toggles pass isRoamingDetail;
     * section toggles go to trackExpandToggle and pass toggles go to trackPackExpand.
     */
    fun toggleLocalData(element: String, isExpanded: Boolean) {
        tracker.trackExpandToggle(element, isExpanded, expandItems = false)
    }

    fun togglePasses(element: String, isExpanded: Boolean) {
        tracker.trackPackExpand(element, isExpanded, expandItems = false)
    }

    fun toggleRoamingDetail(element: String, isExpanded: Boolean, isRoamingDetail: Boolean) {
        tracker.trackExpandToggle(element, isExpanded, expandItems = isRoamingDetail)
    }

    fun toggleRoamingPasses(element: String, isExpanded: Boolean, isRoamingDetail: Boolean) {
        tracker.trackPackExpand(element, isExpanded, expandItems = isRoamingDetail)
    }

    fun trackRoamingFaq(message: String) {
        tracker.trackMessageClick(message)
    }

    /**
     * buyPack and buyRoamingPack send the same event, so only the isRoaming argument tells them
     * apart in tracking.
     */
    fun buyPack(element: String, component: String, isRoaming: Boolean) {
        tracker.trackElementClick(element, component, isRoaming)
    }

    fun buyRoamingPack(element: String, component: String, isRoaming: Boolean) {
        tracker.trackElementClick(element, component, isRoaming)
    }

    /** The market of the line: the pack screens to open depend on it. */
    fun getPackId(): String = market

    fun sendSurvey(surveyId: String, flow: String) {
        tracker.trackMessageWithId(surveyId, flow)
    }
}
