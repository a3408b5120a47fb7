/*
 * Builds the copper home dashboard and publishes it as Compose state. fetchHome and refreshHome
 * rebuild a CopperHomeScreenUiState from the sticky header, start billing, services-summary and
 * quick-access requests in parallel as the header flags allow, and publish the combined result
 * once every request finishes. Each fetch helper merges its response into the shared homeData
 * field, copying only its own section, and reports failures to ServicesTracker. Every request is
 * keyed by lineNumber, so selectService must set the service before a fetch. uiState carries the
 * pull-to-refresh flag: resetUiState sets it and refreshHome clears it on completion.
 */
package dashboard.start

import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.login.extensions.launchDeferred

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse

import app.billing2.BillingDataSource

import app.bottomsheet.MainContentUiState
import app.bottomsheet.MainUiState

import app.copper.home.CopperHomeScreenUiState
import app.copper.home.ServicesSummaryUiState

import app.data.remote.StickyService

import app.dataclean.DataCleanModel

import app.lifecycle.LoginWrapper

import app.model.ServiceInfo

import app.plan.CopperPlanRepository

import app.quickaccess.QuickAccessRepository

import app.quickaccess2.QuickAccessUiState

import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse

import analytics.ServicesTracker

import quickaccess.viewmodel.BaseTabDashboardQuickContainerViewModel

import view.main.components.BenefitUiState
import view.main.components.OfferUiState

import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Shares its repositories, tracker and sticky service with the base dashboard class, while keeping
 * its own references to the copper, billing and quick access sources used by the fetch helpers.
 */
class StartCopperViewModel constructor(
    private val copperModel: CopperPlanRepository,
    private val billingModel: BillingDataSource,
    private val quickAccessModel: QuickAccessRepository,
    dataCleanModel: DataCleanModel,
    private val interactor: ServicesTracker,
    mainModel: StickyService,
) : BaseTabDashboardQuickContainerViewModel(quickAccessModel, mainModel, dataCleanModel, interactor) {
    override val serviceType: ServiceType = ServiceType.COPPER
    override val accountId: String
        get() = "HOME"
    override val customerId: String
        get() = ""
    /**
     * Read from the current service on every access, so a service chosen with selectService
     * applies to the next fetch without any other reset.
     */
    override val lineNumber: String
        get() = service.serviceId
    private val uiState = mutableStateOf(MainUiState())
    val uiStateLiveData: State<MainUiState>
        get() = uiState

    /**
     * Starts as loading and becomes a success once the first fetchHome finishes; refreshHome never
     * sets it back to loading, so the previous result stays visible during a refresh.
     */
    private val homeResult = mutableStateOf<BasicResponse<CopperHomeScreenUiState>>(BasicLoading(true))
    val homeResultLiveData: State<BasicResponse<CopperHomeScreenUiState>>
        get() = homeResult
    /**
     * Working copy that the fetch helpers fill in; it reaches the UI only when homeResult is
     * assigned after all jobs have been awaited.
     */
    private var homeData = CopperHomeScreenUiState()

    fun fetchHome(clientType: ClientType) {
        // Stays enabled for the length of the initial load and is turned off only after every job
        // completes; if a job throws, awaitAll rethrows and neither the disable nor the publish
        // runs.
        setAutoRefreshEnabled(true)
        homeData = CopperHomeScreenUiState(
            contentUIState = getStickyHeaderContent(clientType),
        )
        viewModelScope.launchDeferred(Dispatchers.Main) {
            val jobs = mutableListOf<Deferred<Unit>>()
            // Example: with showBillingComponent true and isReducedSuspended true, only the
            // billing job starts, and the summary and quick access sections keep their default
            // state.
            if (homeData.contentUIState.showBillingComponent) {
                jobs.add(async { fetchBillingData() })
            }
            if (!homeData.contentUIState.isReducedSuspended) {
                jobs.add(async { fetchCopperSumaryData() })
                jobs.add(async { fetchQuickAccessData(clientType) })
            }
            jobs.awaitAll()
            setAutoRefreshEnabled(false)
            homeResult.value = BasicSuccessResponse(homeData)
        }
    }

    private suspend fun fetchCopperSumaryData() {
        val info = lineNumber
        // Each branch copies homeData after the response has arrived and changes only
        // summaryContent, so sections written by the other jobs before this point are kept.
        when (val response = copperModel.getServicesSummary(info)) {
            is SuccessResponse -> {
                homeData = homeData.copy(
                    summaryContent = homeData.summaryContent.copy(
                        loading = false,
                        content = response.body
                    )
                )
            }
            is ApiEmpty -> {
                // An empty response is tracked but not flagged as an error, so the section ends
                // with loading off and no content.
                interactor.trackServiceError()
                homeData = homeData.copy(summaryContent = homeData.summaryContent.copy(loading = false))
            }
            is NetworkErrorResponse -> {
                interactor.trackServiceError(response.errorCode, response.errorCode, response.errorMessage)
                homeData = homeData.copy(summaryContent = homeData.summaryContent.copy(loading = false, error = true))
            }
            is ApiError -> {
                // ApiError passes the fixed code 209 as the first argument, where the network
                // branch passes its own error code.
                interactor.trackServiceError(209, response.error.code, response.error.message)
                homeData = homeData.copy(summaryContent = homeData.summaryContent.copy(loading = false, error = true))
            }
        }
    }

    private suspend fun fetchQuickAccessData(clientType: ClientType) {
        val info = lineNumber
        when (val response =
            quickAccessModel.fetchQuickAccess(info, "HOME",
                serviceType = ServiceType.COPPER,
                clientType = clientType
            )) {
            is SuccessResponse -> {
                homeData = homeData.copy(
                    quickAccessContent = homeData.quickAccessContent.copy(
                        loading = false,
                        content = response.body
                    )
                )
            }
            is NetworkErrorResponse -> {
                interactor.trackQuickAccessError(response.errorCode.toString(), response.errorMessage, response.errorCode)
                homeData =
                    homeData.copy(quickAccessContent = homeData.quickAccessContent.copy(loading = false, error = true))
            }
            is ApiEmpty -> {
                homeData =
                    homeData.copy(quickAccessContent = homeData.quickAccessContent.copy(loading = false, error = true))
            }
            is ApiError -> {
                interactor.trackQuickAccessError(response.error.code.toString(), response.error.message, 209)
                homeData =
                    homeData.copy(quickAccessContent = homeData.quickAccessContent.copy(loading = false, error = true))
            }
        }
    }

    private suspend fun fetchBillingData() {
        val info = lineNumber
        when (val response = billingModel.getBillingSummary(info)) {
            is SuccessResponse -> {
                homeData = homeData.copy(
                    billingContent = homeData.billingContent.copy(
                        loading = false,
                        content = response.body
                    )
                )
            }
            is ApiEmpty -> {
                // An empty billing summary is neither tracked nor flagged; only loading is turned
                // off.
                homeData = homeData.copy(billingContent = homeData.billingContent.copy(loading = false))
            }
            is NetworkErrorResponse -> {
                interactor.trackBillingError(response.errorCode.toString(), response.errorMessage, response.errorCode)
                homeData = homeData.copy(billingContent = homeData.billingContent.copy(loading = false, error = true))
            }
            is ApiError -> {
                interactor.trackBillingError(response.error.code.toString(), response.error.message, 209)
                homeData = homeData.copy(billingContent = homeData.billingContent.copy(loading = false, error = true))
            }
        }
    }

    fun refreshHome(clientType: ClientType) {
        // The old published result is read before the coroutine starts, so the quick access reuse
        // check below sees the state from before this refresh.
        homeData = CopperHomeScreenUiState(contentUIState = getStickyHeaderContent(clientType))
        val previousHomeData = homeResult.value as? BasicSuccessResponse<CopperHomeScreenUiState>
        viewModelScope.launchDeferred(Dispatchers.Main) {
            val jobs = mutableListOf<Deferred<Unit>>()
            if (homeData.contentUIState.showBillingComponent) {
                jobs.add(async { fetchBillingData() })
            }
            if (!homeData.contentUIState.isReducedSuspended) {
                jobs.add(async { fetchCopperSumaryData() })
                // isNullOrEmpty is also true when nothing has been published yet (previousHomeData
                // is null), so a first refresh fetches quick access; a prior success with a
                // non-empty list skips the request.
                if (previousHomeData?.body?.quickAccessContent?.content.isNullOrEmpty()) {
                    jobs.add(async { fetchQuickAccessData(clientType) })
                } else {
                    // Reuse the quick access list that is already loaded
                    val quickAccessState = previousHomeData?.body?.quickAccessContent
                        ?: QuickAccessUiState(error = true)
                    homeData = homeData.copy(quickAccessContent = quickAccessState)
                }
            } else {
                // When the service is reduced-suspended, these sections are reset to defaults and
                // only billing, if shown, is fetched.
                homeData = homeData.copy(
                    benefitContent = BenefitUiState(),
                    summaryContent = ServicesSummaryUiState(),
                    quickAccessContent = QuickAccessUiState(),
                    offerContent = OfferUiState()
                )
            }
            jobs.awaitAll()
            homeResult.value = BasicSuccessResponse(homeData)
            // Clears the pull-to-refresh flag that resetUiState set, and only after the new result
            // has been published.
            uiState.value = uiState.value.copy(
                content = MainContentUiState(pullToRefreshActive = false)
            )
        }
    }

    fun selectService(service: ServiceInfo) {
        // Changes which serviceId lineNumber returns; it does not trigger a fetch on its own.
        this.service = service
    }

    fun resetUiState() {
        // Meant to precede refreshHome: it resets the sticky header state and shows the
        // pull-to-refresh indicator until the refresh completes.
        resetSticky()
        uiState.value = uiState.value.copy(
            content = MainContentUiState(pullToRefreshActive = true)
        )
    }

    fun reportError(message: String) {
        interactor.trackBrareTec(message)
    }

    fun trackComponent(component: String) {
        interactor.trackComponentView(component)
    }

    override fun onQuickAccessSaved(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String
    ) {
        // Patching is possible only when a success is already published; otherwise the error
        // message is shown and the saved list is dropped.
        val oldState = (homeResult.value as? BasicSuccessResponse<CopperHomeScreenUiState>)
            ?: return showQuickAccessError(errorMessage)
        // Only the quick access content is replaced, so loading and error flags and all other
        // sections keep their published values.
        homeResult.value = BasicSuccessResponse(
            oldState.body.copy(
                quickAccessContent = oldState.body.quickAccessContent.copy(
                    content = quickAccessList
                )
            )
        )
        // The same display method shows the success message once the new list has been published.
        showQuickAccessError(successMessage)
        trackQuickAccessOperation()
    }
}
