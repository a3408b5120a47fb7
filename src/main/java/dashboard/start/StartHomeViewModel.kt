/*
 * Drives the home-service start screen by fetching billing, benefits, service summary, appointment
 * status and quick-access data in parallel and merging the results into one screen state.
 * configureSession must run first, because it stores the service, country values and line number
 * that every fetch reads. fetchHome and refreshHome each rebuild the working `state`, start one
 * async child per enabled section, wait for all of them, then publish the merged `state` through
 * summaryStateFlow. Each private fetch maps the four response kinds onto its own section of
 * `state`, and most failures are reported through the tracker. Pull-to-refresh and the line number
 * live in a separate home state.
 */
package dashboard.start

import kotlinx.coroutines.Dispatchers
import analytics.SupportTracker
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.appointment.AppointmentStatusRepository
import app.bottomsheet.MainContentUiState
import app.bottomsheet.MainUiState
import app.billing2.BillingDataSource
import app.copper.home.HomeSummaryUiState
import app.copper.home.StartHomeScreenUiState
import app.data.remote.StickyService
import app.model.ServiceInfo
import app.plan.HomePlanRepository
import app.quickaccess.QuickAccessRepository
import app.quickaccess2.QuickAccessUiState
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import appointment.status.AppointmentStatusState
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.HomeAppointmentStatusApiModel
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.login.extensions.launchDeferred
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import app.dataclean.DataCleanModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import notification.BenefitsApi
import quickaccess.viewmodel.BaseTabDashboardQuickContainerViewModel
import view.main.components.BenefitUiState

class StartHomeViewModel(
    private val benefitModel: BenefitsApi,
    private val quickAccessModel: QuickAccessRepository,
    private val billingModel: BillingDataSource,
    private val homePlanModel: HomePlanRepository,
    private val homeStatusModel: AppointmentStatusRepository,
    dataCleanModel: DataCleanModel,
    private val interactor: SupportTracker,
    mainModel: StickyService
) : BaseTabDashboardQuickContainerViewModel(quickAccessModel, mainModel, dataCleanModel, interactor) {

    /**
     * Holds the line number and market read by customerId, lineNumber and the quick-access fetch,
     * plus the pull-to-refresh flag.
     */
    private val _homeState: MutableState<MainUiState> = mutableStateOf(MainUiState())
    /**
     * Starts as loading and becomes a success only when a fetch or refresh has finished all of its
     * children.
     */
    private val _summaryState: MutableState<BasicResponse<StartHomeScreenUiState>> =
        mutableStateOf(BasicLoading(true))

    val summaryStateFlow: State<BasicResponse<StartHomeScreenUiState>> get() = _summaryState
    val homeStateFlow: State<MainUiState> get() = _homeState
    override val serviceType = ServiceType.HOME
    /**
     * Matches the "HOME" account id that fetchQuickAccessData sends.
     */
    override val accountId: String get() = "HOME"
    override val customerId: String get() = _homeState.value.market
    override val lineNumber: String get() = _homeState.value.lineNumber

    /**
     * Set only in configureSession, from the service type. Reading it earlier throws
     * UninitializedPropertyAccessException, and fetchBenefitsData reads it.
     */
    lateinit var product: String
        private set
    /**
     * Working copy that the fetch children update in place. Observers see it only when it is
     * wrapped into _summaryState after awaitAll.
     */
    var state: StartHomeScreenUiState = StartHomeScreenUiState()
    /**
     * Like product, countryCode and country are assigned only by configureSession. The benefits
     * and quick-access fetches read them, so configureSession must be called before fetchHome or
     * refreshHome.
     */
    lateinit var countryCode: String
        private set
    lateinit var country: String
        private set
    /**
     * Decides whether the benefits carousel is fetched at all. It defaults to false until
     * configureSession sets it.
     */
    private var showBenefits = false

    /**
     * Full load. It turns auto-refresh on, resets `state` to fresh section defaults with the
     * header content for this client type, and turns auto-refresh off only after every started
     * fetch completes. For example, with billing shown and the account reduced-suspended, exactly
     * one child (billing) runs.
     */
    fun fetchHome(clientType: ClientType) {
        setAutoRefreshEnabled(true)
        state = StartHomeScreenUiState(
            contentUIState = getStickyHeaderContent(clientType)
        )
        viewModelScope.launchDeferred(Dispatchers.Main) {
            val responses = mutableListOf<Deferred<Unit?>>()
            // Every fetch below runs as its own async child and writes back through state =
            // state.copy(...). Each copy reads the current state and replaces it, so the fetches
            // only combine cleanly while they resume on one thread. That holds when the dispatcher
            // (Dispatchers.Main) is single-threaded.
            if (state.contentUIState.showBillingComponent) {
                responses.add(async { fetchBillingData() })
            }
            // A reduced-suspended account skips every section except billing.
            if (state.contentUIState.isReducedSuspended.not()) {
                if (showBenefits) {
                    responses.add(async { fetchBenefitsData() })
                }
                responses.add(async { fetchHomeSumaryData() })

                // Appointment status is requested only for services whose data source is
                // SALESFORCE.
                if (service.dataSource == DataSourceType.SALESFORCE) {
                    responses.add(async { fetchAppointmentStatusData() })
                }
                responses.add(async { fetchQuickAccessData(clientType) })
            }
            // With no children started, the list is empty, awaitAll returns at once, and the
            // untouched default state is published.
            responses.awaitAll()
            setAutoRefreshEnabled(false)
            _summaryState.value = BasicSuccessResponse(state)
        }
    }

    /**
     * Refresh path for pull-to-refresh. Unlike fetchHome it leaves auto-refresh alone, can reuse
     * quick access, and ends by turning the pull-to-refresh indicator off.
     */
    fun refreshHome(clientType: ClientType) {
        state = StartHomeScreenUiState(
            contentUIState = getStickyHeaderContent(clientType)
        )
        // Captured before the coroutine starts, so it is the last published screen. It is null
        // while the summary is still loading or not a success.
        val currentState = _summaryState.value as? BasicSuccessResponse<StartHomeScreenUiState>
        viewModelScope.launchDeferred(Dispatchers.Main) {
            val responses = mutableListOf<Deferred<Unit?>>()
            if (state.contentUIState.showBillingComponent) {
                responses.add(async { fetchBillingData() })
            }
            if (state.contentUIState.isReducedSuspended.not()) {
                if (showBenefits) {
                    responses.add(async { fetchBenefitsData() })
                }
                responses.add(async { fetchHomeSumaryData() })

                if (service.dataSource == DataSourceType.SALESFORCE) {
                    responses.add(async { fetchAppointmentStatusData() })
                }
                // Quick access already loaded on screen is reused instead of being fetched again
                if (currentState?.body?.quickAccessContent?.content.isNullOrEmpty().not()) {
                    state = state.copy(
                        quickAccessContent = currentState?.body?.quickAccessContent
                            ?: QuickAccessUiState(
                                error = true
                            )
                    )
                } else {
                    responses.add(async { fetchQuickAccessData(clientType) })
                }

            } else {
                // For a reduced-suspended account the non-billing sections are set explicitly to
                // their defaults.
                state = state.copy(
                    benefitContent = BenefitUiState(),
                    homeSummaryContent = HomeSummaryUiState(),
                    quickAccessContent = QuickAccessUiState(),
                    homeStatusContent = AppointmentStatusState()
                )
            }
            responses.awaitAll()
            _summaryState.value = BasicSuccessResponse(state)
            // Turns off the flag that clearErrorState turned on, so the refresh indicator stops
            // once the merged state is published.
            _homeState.value = _homeState.value.copy(
                content = MainContentUiState(
                    pullToRefreshActive = false,
                )
            )
        }
    }

    /**
     * Loads the billing summary for the configured service id, using the service type's json
     * property as account id. An empty response only clears loading and sets no error flag. Both
     * failure kinds set error and are tracked.
     */
    private suspend fun fetchBillingData() {
        val result = billingModel.getBillingSummaryForAccount(
            id = service.serviceId,
            accountId = serviceType.jsonProperty
        )
        when (result) {
            is ApiEmpty -> {
                state = state.copy(
                    billingContent = state.billingContent.copy(
                        loading = false,

                    )
                )
            }

            is ApiError -> {
                state = state.copy(
                    billingContent = state.billingContent.copy(
                        loading = false,
                        error = true
                    )
                )
                // API errors are tracked with the fixed status 209. Network errors below pass
                // their own error code as the status.
                interactor.trackBillingError(
                    errorCode = result.error.code.toString(),
                    detail = result.error.message,
                    status = 209
                )
            }

            is NetworkErrorResponse -> {
                state = state.copy(
                    billingContent = state.billingContent.copy(
                        loading = false,
                        error = true
                    )
                )
                interactor.trackBillingError(
                    errorCode = result.errorCode.toString(),
                    detail = result.errorMessage,
                    status = result.errorCode
                )
            }

            is SuccessResponse<BillingSummaryResponse> -> {
                state = state.copy(
                    billingContent = state.billingContent.copy(
                        loading = false,
                        content = result.body.copy(
                            status = result.body.status
                        )
                    )
                )
            }
        }
    }

    /**
     * Loads the benefit notifications for the carousel from the service id, country values and
     * product. Unlike billing, an empty response is shown as an error, and it is not tracked.
     */
    private suspend fun fetchBenefitsData() {
        val result = benefitModel.getNotificationsBenefits(
            service.serviceId,
            countryCode,
            country,
            "CAROUSEL",
            product
        )
        when (result) {
            is ApiEmpty -> {
                state = state.copy(
                    benefitContent = state.benefitContent.copy(
                        loading = false,
                        error = true
                    )
                )
            }

            is ApiError -> {
                state = state.copy(
                    benefitContent = state.benefitContent.copy(
                        loading = false,
                        error = true
                    )
                )
                interactor.trackBenefitsError(
                    errorCode = result.error.code.toString(),
                    detail = result.error.message,
                    status = 209
                )
            }

            is NetworkErrorResponse -> {
                state = state.copy(
                    benefitContent = state.benefitContent.copy(
                        loading = false,
                        error = true
                    )
                )
                interactor.trackBenefitsError(
                    errorCode = result.errorCode.toString(),
                    detail = result.errorMessage,
                    status = result.errorCode
                )
            }

            is SuccessResponse<List<Notification>> -> {
                state = state.copy(
                    benefitContent = state.benefitContent.copy(
                        loading = false,
                        content = result.body,
                        showPersonalPayCashBackBanner = hasPersonalPayCashback(result.body)
                    )
                )
            }
        }
    }

    /**
     * True when at least one notification has the id "personal_pay_cashback". An empty list gives
     * false.
     */
    private fun hasPersonalPayCashback(notifications: List<Notification>): Boolean {
        return notifications.firstOrNull { it.id == "personal_pay_cashback" } != null
    }

    /**
     * Loads the services summary with the service id as line number. An empty response clears
     * loading without the error flag but is still tracked, through the no-argument
     * trackServiceError.
     */
    private suspend fun fetchHomeSumaryData() {
        val result = homePlanModel.getServicesSummary(
            lineNumber = service.serviceId
        )
        when (result) {
            is ApiEmpty -> {
                state = state.copy(
                    homeSummaryContent = state.homeSummaryContent.copy(
                        loading = false
                    )
                )
                interactor.trackServiceError()
            }

            is ApiError -> {
                state = state.copy(
                    homeSummaryContent = state.homeSummaryContent.copy(
                        loading = false,
                        error = true
                    )
                )
                interactor.trackServiceError(
                    209,
                    result.error.code,
                    result.error.message
                )
            }

            is NetworkErrorResponse -> {
                state = state.copy(
                    homeSummaryContent = state.homeSummaryContent.copy(
                        loading = false,
                        error = true
                    )
                )
                // For network errors the error code is passed as both the first and second tracker
                // arguments.
                interactor.trackServiceError(
                    result.errorCode,
                    result.errorCode,
                    result.errorMessage
                )
            }

            is SuccessResponse<ServicesSummary> -> {
                state = state.copy(
                    homeSummaryContent = state.homeSummaryContent.copy(
                        loading = false,
                        content = result.body
                    )
                )
            }
        }
    }

    /**
     * Requests quick access by the line number in _homeState, which configureSession copied from
     * service.serviceId, with country as business unit. An empty response counts as an error, like
     * the API and network failures.
     */
    private suspend fun fetchQuickAccessData(clientType: ClientType) {
        val result = quickAccessModel.fetchQuickAccess(
            userId = _homeState.value.lineNumber,
            accountId = "HOME",
            businessUnit = country,
            serviceType = ServiceType.HOME,
            clientType = clientType
        )

        when (result) {
            is ApiEmpty -> {
                state = state.copy(
                    quickAccessContent = state.quickAccessContent.copy(
                        loading = false,
                        error = true
                    )
                )
            }

            is ApiError -> {
                state = state.copy(
                    quickAccessContent = state.quickAccessContent.copy(
                        loading = false,
                        error = true
                    )
                )
                interactor.trackQuickAccessError(
                    errorCode = result.error.code.toString(),
                    detail = result.error.message,
                    status = 209
                )
            }

            is NetworkErrorResponse -> {
                state = state.copy(
                    quickAccessContent = state.quickAccessContent.copy(
                        loading = false,
                        error = true
                    )
                )
                interactor.trackQuickAccessError(
                    errorCode = result.errorCode.toString(),
                    detail = result.errorMessage,
                    status = result.errorCode
                )
            }

            is SuccessResponse<List<QuickAccessApiModel>> -> {
                state = state.copy(
                    quickAccessContent = state.quickAccessContent.copy(
                        loading = false,
                        content = result.body
                    )
                )
            }
        }
    }

    /**
     * Resets the quick-access state held by the base class and turns the pull-to-refresh indicator
     * on. refreshHome turns it off again when it finishes.
     */
    fun clearErrorState() {
        clearQuickAccessState()
        _homeState.value = _homeState.value.copy(
            content = MainContentUiState(pullToRefreshActive = true)
        )
    }

    /**
     * All three failure kinds fall into one branch that sets the error flag, and nothing is sent
     * to the tracker here.
     */
    private suspend fun fetchAppointmentStatusData() {
        val serviceId = service.serviceId
        val result = homeStatusModel.getAppointmentStatus(serviceId)

        when (result) {
            is ApiError, is ApiEmpty, is NetworkErrorResponse -> {
                state = state.copy(
                    homeStatusContent = state.homeStatusContent.copy(
                        loading = false,
                        error = true
                    )
                )

            }

            is SuccessResponse<HomeAppointmentStatusApiModel?> -> {
                // A successful appointment-status body may be null; it is then stored as an empty status.
                state = state.copy(
                    homeStatusContent = state.homeStatusContent.copy(
                        loading = false,
                        content = result.body ?: HomeAppointmentStatusApiModel()
                    )
                )
            }
        }
    }

    /**
     * Thin delegate that only forwards the message to the tracker.
     */
    fun showMessage(message: String) {
        interactor.trackBrareTec(
            message
        )
    }

    /**
     * Records which benefit was opened and its position in the carousel.
     */
    fun openBenefit(benefit: Notification, index: Int) {
        interactor.trackBenefitView(benefit, index)
    }

    fun openComponent(component: String) {
        interactor.trackComponentView(component)
    }

    /**
     * Forwards the message, element and view flag to trackNewClientClick.
     */
    fun showElementError(message: String, element: String, view: Boolean) {
        interactor.trackNewClientClick(message, element, view)
    }

    fun showBanner(message: String, view: Boolean) {
        interactor.trackNewClientMessage(message, view)
    }

    /**
     * Applies a saved quick-access list only when a successful summary is already published. It
     * replaces just the quick-access content, shows successMessage and tracks the change. If the
     * summary is still loading or failed, nothing is stored and errorMessage is shown instead.
     */
    override fun onQuickAccessSaved(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String
    ) {
        (_summaryState.value as? BasicSuccessResponse<StartHomeScreenUiState>)?.also { state ->
            _summaryState.value = BasicSuccessResponse(
                state.body.copy(
                    quickAccessContent = state.body.quickAccessContent.copy(
                        content = quickAccessList
                    )

                )
            )
            showQuickAccessError(successMessage)

            trackQuickAccessOperation()
        } ?: run {
            showQuickAccessError(errorMessage)
        }
    }

    /**
     * Must run before fetchHome or refreshHome. It writes the line number into _homeState, stores
     * the service that the fetches read through the base class, and sets the lateinit fields.
     */
    fun configureSession(
        countryCode: String,
        service: ServiceInfo,
        country: String,
        showBenefits: Boolean
    ) {
        _homeState.value = _homeState.value.copy(
            lineNumber = service.serviceId
        )
        this.service = service
        this.countryCode = countryCode
        this.country = country
        this.showBenefits = showBenefits
        // For example, a service whose type json property is "HOME" gives the product "HOME", and
        // that product is then sent with the benefits request.
        product = service.type.jsonProperty
    }
}
