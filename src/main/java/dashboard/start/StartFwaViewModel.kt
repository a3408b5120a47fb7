/*
 * Builds the home screen for a selected FWA service by running several backend fetches in parallel
 * and publishing their combined result as one Compose state. selectService must run first: it
 * stores the service, country values and benefits flag that the fetches read, and it puts the line
 * number into uiState. fetchHome and refreshHome each start a fresh homeData from the sticky
 * header content and use that content to choose which fetches to start. They wait for all of them,
 * then publish homeData into homeState. Each fetch writes only its own section of the shared
 * homeData, marking it loaded or failed, and reports most failures through the tracker.
 */
package dashboard.start

import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.login.extensions.launchDeferred
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.appointment.AppointmentStatusRepository
import appointment.status.AppointmentStatusState
import app.billing2.BillingDataSource
import app.bottomsheet.MainContentUiState
import app.bottomsheet.MainUiState
import app.copper.home.HomeSummaryUiState
import app.copper.home.StartFwaScreenUiState
import app.data.remote.StickyService
import app.dataclean.DataCleanModel
import app.lifecycle.LoginWrapper
import app.model.ServiceInfo
import app.plan.HomePlanRepository
import app.quickaccess.QuickAccessRepository
import app.quickaccess2.QuickAccessUiState
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import analytics.SupportTracker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import notification.BenefitsApi
import quickaccess.viewmodel.BaseTabDashboardQuickContainerViewModel
import view.main.components.BenefitUiState

/**
 * Hands the quick access repository, sticky service, data clean model and tracker to the base
 * class; the service property assigned in selectService is inherited from it.
 */
class StartFwaViewModel constructor(
    private val benefitModel: BenefitsApi,
    private val quickAccessModel: QuickAccessRepository,
    private val homeStatusModel:
    AppointmentStatusRepository,
    private val billingModel: BillingDataSource,
    private val homePlanModel: HomePlanRepository,
    dataCleanModel: DataCleanModel,
    private val interactor: SupportTracker,
    mainModel: StickyService
) : BaseTabDashboardQuickContainerViewModel(
    quickAccessModel,
    mainModel, dataCleanModel,
    interactor
) {

    /**
     * Holds the line number and the pull-to-refresh flag; selectService, resetUiState and
     * refreshHome each replace it by copying the current value.
     */
    private val _uiState = mutableStateOf(MainUiState())
    val uiState: State<MainUiState>
        get() = _uiState
    /**
     * Starts as BasicLoading(true) and is only ever replaced by a BasicSuccessResponse, so a
     * failing section shows up as an error flag inside the body, not as a failed screen.
     */
    private val _homeState =
        mutableStateOf<BasicResponse<StartFwaScreenUiState>>(BasicLoading(true))
    val homeState: State<BasicResponse<StartFwaScreenUiState>>
        get() = _homeState
    /**
     * Working copy that the fetches fill in; it reaches homeState only once every fetch of a round
     * has finished.
     */
    var homeData = StartFwaScreenUiState()

    /**
     * product, countryCode and country are lateinit and set only by selectService, so reading them
     * in a fetch before that call throws.
     */
    lateinit var product: String
    override val serviceType = ServiceType.FWA
    lateinit var countryCode: String
    /**
     * Reads the market from uiState; no method in this class changes market.
     */
    override val customerId
        get() = _uiState.value.market
    override val accountId: String
        get() = "FWA"
    override val lineNumber
        get() = _uiState.value.lineNumber
    lateinit var country: String
    /**
     * Gates the benefits fetch and stays false until selectService passes true.
     */
    private var flagEnabled: Boolean = false

    /**
     * Turns pull-to-refresh on and rebuilds the content object, so other MainContentUiState fields
     * go back to their defaults; refreshHome turns the flag off again when it finishes.
     */
    fun resetUiState() {
        resetSticky()
        _uiState.value = _uiState.value.copy(
            content = MainContentUiState(pullToRefreshActive = true)
        )
    }

    /**
     * Initial load. For example, with billing shown, not reduced-suspended, flagEnabled false and
     * a non-SALESFORCE source, three fetches run: billing, summary and quick access.
     */
    fun fetchHome(clientType: ClientType) {
        // Auto refresh stays enabled while the fetches run and is turned off only after all of
        // them have completed.
        setAutoRefreshEnabled(true)
        homeData = StartFwaScreenUiState(contentUIState = getStickyHeaderContent(clientType))
        viewModelScope.launchDeferred(Dispatchers.Main) {
            val deferredList = mutableListOf<Deferred<Unit>>()
            // Billing depends only on showBillingComponent, so it still loads for a
            // reduced-suspended service.
            if (homeData.contentUIState.showBillingComponent) {
                deferredList.add(async { fetchBillingData() })
            }
            // A reduced-suspended service skips benefits, summary, appointment status and quick
            // access; those sections keep the defaults of the new StartFwaScreenUiState.
            if (!homeData.contentUIState.isReducedSuspended) {
                if (flagEnabled) {
                    deferredList.add(async { fetchBenefitsData() })
                }
                deferredList.add(async { fetchHomeSumaryData() })
                if (service.dataSource == DataSourceType.SALESFORCE) {
                    deferredList.add(async { fetchAppointmentStatusData() })
                }
                deferredList.add(async { fetchQuickAccessData(clientType) })
            }
            // Until every fetch has completed, homeState keeps its previous value, which is the
            // loading state on a first load.
            deferredList.awaitAll()
            setAutoRefreshEnabled(false)
            _homeState.value = BasicSuccessResponse(homeData)
        }
    }

    /**
     * Differs from fetchHome in three ways: it leaves auto refresh untouched, reuses quick access
     * content that was already loaded, and clears pull-to-refresh at the end.
     */
    fun refreshHome(clientType: ClientType) {
        homeData = StartFwaScreenUiState(contentUIState = getStickyHeaderContent(clientType))
        // Screen state loaded before the refresh; its quick access content is reused when present
        val successState = _homeState.value as? BasicSuccessResponse<StartFwaScreenUiState>
        viewModelScope.launchDeferred(Dispatchers.Main) {
            val deferredList = mutableListOf<Deferred<Unit>>()
            if (homeData.contentUIState.showBillingComponent) {
                deferredList.add(async { fetchBillingData() })
            }
            if (!homeData.contentUIState.isReducedSuspended) {
                if (flagEnabled) {
                    deferredList.add(async { fetchBenefitsData() })
                }
                deferredList.add(async { fetchHomeSumaryData() })
                if (service.dataSource == DataSourceType.SALESFORCE) {
                    deferredList.add(async { fetchAppointmentStatusData() })
                }
                // The fetch runs when the screen never loaded successfully or the loaded quick
                // access list is null or empty; with a list of, say, four items, that content is
                // copied into homeData and no request is made.
                if (successState?.body?.quickAccessContent?.content.isNullOrEmpty()) {
                    deferredList.add(async { fetchQuickAccessData(clientType) })
                } else {
                    val quickAccess =
                        successState?.body?.quickAccessContent ?: QuickAccessUiState(error = true)
                    homeData =
                        homeData.copy(quickAccessContent = quickAccess)
                }
            } else {
                // Sets the four skipped sections to fresh default states.
                homeData = homeData.copy(
                    benefitContent = BenefitUiState(),
                    homeSummaryContent = HomeSummaryUiState(),
                    quickAccessContent = QuickAccessUiState(),
                    homeStatusContent = AppointmentStatusState()
                )
            }
            deferredList.awaitAll()
            _homeState.value = BasicSuccessResponse(homeData)
            // Ends the pull-to-refresh that resetUiState started by replacing the whole content
            // object.
            _uiState.value = _uiState.value.copy(
                content = MainContentUiState(
                    pullToRefreshActive = false
                )
            )
        }
    }

    fun trackEvent(message: String, element: String) {
        interactor.trackNewClientClick(message, element)
    }

    fun showErrorMessage(message: String) {
        interactor.trackNewClientMessage(message)
    }

    /**
     * Only updates the screen when it is already in a success state; it swaps in the saved list
     * and keeps every other section as it is.
     */
    override fun onQuickAccessSaved(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String
    ) {
        (_homeState.value as? BasicSuccessResponse<StartFwaScreenUiState>)?.let {
            val body = it.body
            // Writes to homeState but not to homeData, so the next refreshHome finds this list in
            // homeState and reuses it instead of fetching.
            _homeState.value = BasicSuccessResponse(
                body.copy(
                    quickAccessContent = body.quickAccessContent.copy(
                        content = quickAccessList
                    )
                )
            )
            // Reports successMessage through the same showQuickAccessError call that the failure
            // branch uses for errorMessage.
            showQuickAccessError(successMessage)
            trackQuickAccessOperation()
        } ?: run {
            // Runs while the screen is still loading, so the save is reported with errorMessage
            // and nothing is stored.
            showQuickAccessError(errorMessage)
        }
    }

    fun showMessage(message: String) {
        interactor.trackBrareTec(message)
    }

    fun openBenefit(benefit: Notification, position: Int) {
        interactor.trackBenefitView(benefit, position)
    }

    fun openComponent(component: String) {
        interactor.trackComponentView(component)
    }

    /**
     * Each fetch reads homeData only after its request returns and replaces just its own section,
     * so sections already stored by the other fetches are kept.
     */
    private suspend fun fetchBillingData() {
        val response = billingModel.getBillingSummaryForAccount(
            service.serviceId,
            serviceType.jsonProperty
        )
        when (response) {
            is SuccessResponse -> {
                val billing = homeData.billingContent
                val body = response.body
                homeData = homeData.copy(
                    billingContent = billing.copy(
                        content = body.copy(
                            status = body.status
                        ),
                        loading = false
                    )
                )
            }
            is ApiEmpty -> {
                // An empty billing response clears loading without setting error.
                homeData =
                    homeData.copy(billingContent = homeData.billingContent.copy(loading = false))
            }
            is NetworkErrorResponse -> {
                homeData =
                    homeData.copy(billingContent = homeData.billingContent.copy(error = true, loading = false))
                // Network errors report the code both as a string and as a number.
                interactor.trackBillingError(
                    response.errorCode.toString(),
                    response.errorMessage, response.errorCode
                )
            }
            is ApiError -> {
                homeData =
                    homeData.copy(billingContent = homeData.billingContent.copy(error = true, loading = false))
                interactor.trackBillingError(
                    response.error.code.toString(),
                    response.error.message, 209
                )
            }
        }
    }

    /**
     * Requests CAROUSEL benefits for the service using the country values and the product stored
     * by selectService.
     */
    private suspend fun fetchBenefitsData() {
        val response =
            benefitModel.getNotificationsBenefits(
                service.serviceId, countryCode, country, "CAROUSEL", product
            )
        when (response) {
            is SuccessResponse -> {
                val it = response.body
                homeData = homeData.copy(
                    benefitContent = homeData.benefitContent.copy(
                        loading = false, content = it,
                        showPersonalPayCashBackBanner = it.hasCashbackNotification()
                    )
                )
            }
            is NetworkErrorResponse -> {
                homeData = homeData.copy(benefitContent = homeData.benefitContent.copy(loading = false,error = true))
                interactor.trackBenefitsError(
                    response.errorCode.toString(),
                    response.errorMessage, response.errorCode
                )
            }
            is ApiError -> {
                homeData = homeData.copy(benefitContent = homeData.benefitContent.copy(loading = false,error = true))
                interactor.trackBenefitsError(
                    response.error.code.toString(), response.error.message,209
                )
            }
            is ApiEmpty -> {
                // Unlike billing, an empty benefits response is shown as an error, and it is not
                // tracked.
                homeData = homeData.copy(benefitContent = homeData.benefitContent.copy(loading = false,error = true))
            }

        }
    }

    private suspend fun fetchHomeSumaryData() {
        // The summary is requested only by serviceId.
        val response = homePlanModel.getServicesSummary(service.serviceId)
        when (response) {
            is SuccessResponse -> {
                val it = response.body
                homeData = homeData.copy(
                    homeSummaryContent = homeData.homeSummaryContent.copy(
                        loading = false, content = it
                    )
                )
            }
            is ApiEmpty -> {
                // An empty summary clears loading without the error flag, yet it is still tracked
                // as a service error through the argument-less overload.
                homeData = homeData.copy(homeSummaryContent = homeData.homeSummaryContent.copy(loading = false))
                interactor.trackServiceError()
            }
            is NetworkErrorResponse -> {
                homeData = homeData.copy(homeSummaryContent = homeData.homeSummaryContent.copy(loading = false,error = true))
                interactor.trackServiceError(
                    response.errorCode,
                    response.errorCode, response.errorMessage
                )
            }
            is ApiError -> {
                homeData = homeData.copy(homeSummaryContent = homeData.homeSummaryContent.copy(loading = false,error = true))
                interactor.trackServiceError(
                    209,
                    response.error.code, response.error.message
                )
            }
        }
    }

    private suspend fun fetchAppointmentStatusData() {
        // Only started for SALESFORCE data sources.
        val response = homeStatusModel.getAppointmentStatus(service.serviceId)
        when (response) {
            is SuccessResponse -> {
                homeData = homeData.copy(
                    homeStatusContent = homeData.homeStatusContent.copy(
                        loading = false,
                        content = response.body
                    )
                )
            }
            is NetworkErrorResponse, is ApiEmpty, is ApiError -> {
                // Every non-success response is handled the same way and none is tracked.
                homeData = homeData.copy(homeStatusContent = homeData.homeStatusContent.copy(
                    loading = false,
                    error = true
                ))
            }
        }
    }

    private suspend fun fetchQuickAccessData(clientType: ClientType) {
        // The line number comes from uiState, which selectService fills, and the request asks for
        // the HOME placement of an FWA service.
        val response = quickAccessModel.fetchQuickAccess(
            _uiState.value.lineNumber,
            "HOME",
            null,
            country,
            ServiceType.FWA,
            clientType
        )
        when (response) {
            is SuccessResponse -> {
                homeData = homeData.copy(
                    quickAccessContent = homeData.quickAccessContent.copy(
                        loading = false, content = response.body
                    )
                )
            }
            is NetworkErrorResponse -> {
                homeData = homeData.copy(
                    quickAccessContent = homeData.quickAccessContent.copy(
                        loading = false,
                        error = true
                    )
                )
                interactor.trackQuickAccessError(
                    response.errorCode.toString(),
                    response.errorMessage, response.errorCode
                )
            }
            is ApiEmpty -> {
                // An empty quick access response is shown as an error but is not tracked.
                homeData = homeData.copy(
                    quickAccessContent = homeData.quickAccessContent.copy(
                        loading = false,
                        error = true
                    )
                )
            }
            is ApiError -> {
                homeData = homeData.copy(
                    quickAccessContent = homeData.quickAccessContent.copy(
                        loading = false,
                        error = true
                    )
                )
                interactor.trackQuickAccessError(
                    response.error.code.toString(),
                    response.error.message, 209
                )
            }
        }
    }


    /**
     * Must be called before fetchHome or refreshHome, since every value it stores is read by the
     * fetches.
     */
    fun selectService(
        countryCode: String,
        service: ServiceInfo,
        country: String,
        flagEnabled: Boolean
    ) {
        // Storing serviceId as the line number also changes what the lineNumber override and
        // fetchQuickAccessData read.
        _uiState.value =
            _uiState.value.copy(lineNumber = service.serviceId)
        this.service = service
        this.countryCode = countryCode
        this.country = country
        this.flagEnabled = flagEnabled
        // Product is taken from the service type's JSON property and sent with the benefits
        // request.
        product = service.type.jsonProperty
    }

    // True when the benefits include the personal pay cashback notification
    fun List<Notification>.hasCashbackNotification(): Boolean {
        // Stops at the first matching id, so duplicates don't matter; an empty list gives false.
        return firstOrNull { it.id == "personal_pay_cashback" } != null
    }
}
