/*
 * Drives the mobile home dashboard: applyPostLogin records the selected service, then fetchHome or
 * refreshHome load the screen's sections in parallel from separate services. Those sections are
 * available balance, billing, benefits, quick access, offers and a one-shot banner. Each private
 * fetch method writes its section into the shared homeData by copying it and clearing that
 * section's loading flag, and most failures also set the section's error flag and are reported
 * through the OffersTracker. homeState receives homeData as a success only after every started
 * fetch has finished, so observers never see a half-filled screen. refreshHome reuses quick
 * access, offers and banner sections already held in homeState instead of requesting them again.
 */
package dashboard.start

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.available.AvailableMobileUiState
import app.billing.components.BannerOneShotUiState
import app.billing2.BillingDataSource
import app.data.remote.AvailableService
import app.data.remote.StickyService
import app.dataclean.DataCleanModel
import app.home.start.MobileHomeScreenUiState
import app.lifecycle.LoginWrapper
import app.model.MobileService
import app.model.PostLogin
import app.model.response.ApiErrorModelResponse
import app.model.response.ErrorModelResponse
import app.model.response.EmptyModelResponse
import app.model.response.SuccessModelResponse
import app.bottomsheet.MainContentUiState
import app.bottomsheet.MainUiState
import app.plan.ZalvoZaRepository
import app.quickaccess.QuickAccessRepository
import app.quickaccess2.QuickAccessUiState
import app.utils2.serviceName as getServiceName
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.model.AvailableMobileContent
import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel
import ar.com.zalvafen.login.extensions.launchDeferred
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType
import notification.BenefitsApi
import offers.HighlightedOffersService
import quickaccess.viewmodel.BaseTabDashboardQuickContainerViewModel
import view.main.components.BenefitMapper
import view.main.components.BenefitUiState
import view.main.components.OfferUiState
import analytics.OffersTracker
import com.oracle.cx.mobilesdk.OraSdk

/**
 * The unnamed constructor parameters go only to the base class, while the private ones feed the
 * fetch methods below; interactor is used both here and by the base class.
 */
class StartMobileViewModel(
    private val balanceModel: AvailableService,
    private val benefitModel: BenefitsApi,
    quickAccessModel: QuickAccessRepository,
    private val offerModel: HighlightedOffersService,
    private val billingModel: BillingDataSource,
    private val planMobileModel: ZalvoZaRepository,
    dataCleanModel: DataCleanModel,
    private val interactor: OffersTracker,
    mainModel: StickyService
) : BaseTabDashboardQuickContainerViewModel(quickAccessModel, mainModel, dataCleanModel, interactor) {
    /**
     * Kept as a private property as well as passed to the base class, because fetchQuickAccessData
     * calls it directly.
     */
    private val quickAccessModel: QuickAccessRepository = quickAccessModel

    /**
     * Set by applyPostLogin from its isFan argument; when true, both fetchHome and refreshHome
     * also request the benefits carousel.
     */
    var postLogin: Boolean = false

    lateinit var product: String

    lateinit var countryCode: String

    /**
     * True only when the current service is a MobileService whose market equals "prepago"; any
     * other service type leaves it false because the safe cast yields null.
     */
    var prepaid: Boolean = false
        private set

    /**
     * Holds lineNumber and market, which applyPostLogin fills in and the fetch calls read, plus
     * the content state that drives pull-to-refresh.
     */
    val uiState: MutableState<MainUiState> = mutableStateOf(MainUiState())

    override val serviceType: ServiceType = ServiceType.MOBILE

    /**
     * Starts as loading and is replaced with a BasicSuccessResponse at the end of every fetchHome
     * or refreshHome run; refreshHome and onQuickAccessSaved read it back as the last published
     * screen.
     */
    val homeState: MutableState<BasicResponse<MobileHomeScreenUiState>> =
        mutableStateOf<BasicResponse<MobileHomeScreenUiState>>(
            BasicLoading<MobileHomeScreenUiState>(true)
        )

    /**
     * Backing flag for isLoading, written only through setLoading and startLoading.
     */
    val loading2: MutableState<Boolean> = mutableStateOf<Boolean>(
        false
    )

    /**
     * Working copy that the fetch methods fill in concurrently; it is replaced at the start of
     * each load and published to homeState only after all fetches finish.
     */
    var homeData: MobileHomeScreenUiState = MobileHomeScreenUiState()

    fun isPrepaid(): Boolean = this.prepaid

    fun isLoading(): Boolean = this.loading2.value

    /**
     * Reads the flow from the banner's metrics and falls back to an empty string when no metrics
     * are present.
     */
    val stickyMessageId: String
        get() = this.homeData.bannerOneShotContent.content.metrics?.flow ?: ""

    /**
     * Base-class identifiers come from uiState, so they hold meaningful values only after
     * applyPostLogin has run; accountId is the fixed "HOME" that is also sent with quick-access
     * requests.
     */
    override val customerId: String get() = this.uiState.value.market

    override val accountId: String get() = "HOME"

    override val lineNumber: String get() = this.uiState.value.lineNumber

    /**
     * Only the id is checked; a list containing "personal_pay_cashback" anywhere turns on the
     * cash-back banner, and an empty list turns it off.
     */
    private fun hasCashbackNotification(notifications: List<Notification>): Boolean  {
        return notifications.any { it.id == "personal_pay_cashback" }
    }

    /**
     * Requires service to be set by applyPostLogin, otherwise the !! throws before any request is
     * made.
     */
    private suspend fun fetchBillingData() {

        val billingSummaryResponse = this.billingModel.getBillingSummaryForAccount(
            this.service!!.serviceId,
            this.serviceType.jsonProperty
        )
        // A success replaces the billing content with the response body; a null body would throw
        // at the !! cast.
        if (billingSummaryResponse is SuccessResponse<*>) {
            this.homeData = this.homeData.copy(
                billingContent = this.homeData.billingContent.copy(
                    loading = false,
                    content = (billingSummaryResponse.body as BillingSummaryResponse?)!!
                        .copy((billingSummaryResponse.body as BillingSummaryResponse?)!!.status)
                )
            )
            // Returning here skips the error branches; the other outcomes only clear loading, and
            // the two error kinds also set error and report to the tracker.
            return
        } else if (billingSummaryResponse is ApiEmpty) {
            // An empty answer is not treated as an error: loading is cleared and no tracking
            // happens.
            this.homeData = this.homeData.copy(
                billingContent = this.homeData.billingContent.copy(loading = false)
            )
        } else if (billingSummaryResponse is NetworkErrorResponse) {
            this.homeData = this.homeData.copy(
                billingContent = this.homeData.billingContent.copy(
                    loading = false,
                    error = true
                )
            )
            // Network failures report their own code twice, once as text and once as a number.
            this.interactor.trackBillingError(
                billingSummaryResponse.errorCode.toString(),
                billingSummaryResponse.errorMessage,
                billingSummaryResponse.errorCode
            )
        } else if (billingSummaryResponse is ApiError) {
            this.homeData = this.homeData.copy(
                billingContent = this.homeData.billingContent.copy(
                    loading = false,
                    error = true
                )
            )
            // API errors report the code and message from the error body together with the fixed
            // numeric 209.
            this.interactor.trackBillingError(
                billingSummaryResponse.error.code.toString(),
                billingSummaryResponse.error.message,
                209
            )
        }
    }

    /**
     * Uses the line number and market from uiState, so applyPostLogin must run first; clientType
     * is passed through unchanged from fetchHome or refreshHome.
     */
    private suspend fun fetchQuickAccessData(clientType: ClientType) {
        val quickAccessDefaultsResponse =
            this.quickAccessModel.fetchQuickAccess(
                this.uiState.value.lineNumber,
                "HOME",
                this.uiState.value.market,
                serviceType = ServiceType.MOBILE,
                clientType = clientType
            )
        if (quickAccessDefaultsResponse is SuccessResponse<*>) {
            this.homeData = this.homeData.copy(
                quickAccessContent = this.homeData.quickAccessContent
                    .copy(
                        loading = false,
                        content = (quickAccessDefaultsResponse.body as List<QuickAccessApiModel>?)!!
                    )
            )
            return
        } else if (quickAccessDefaultsResponse is NetworkErrorResponse) {
            this.homeData = this.homeData.copy(
                quickAccessContent = this.homeData.quickAccessContent
                    .copy(
                        loading = false,
                        error = true
                    )
            )
            this.interactor.trackQuickAccessError(
                quickAccessDefaultsResponse.errorCode.toString(),
                quickAccessDefaultsResponse.errorMessage,
                quickAccessDefaultsResponse.errorCode
            )
        } else if (quickAccessDefaultsResponse is ApiEmpty) {
            // Unlike billing and benefits, an empty quick-access answer is marked as an error,
            // though nothing is tracked for it.
            this.homeData = this.homeData.copy(
                quickAccessContent = this.homeData.quickAccessContent
                    .copy(
                        loading = false,
                        error = true
                    )
            )
        } else if (quickAccessDefaultsResponse is ApiError) {
            this.homeData = this.homeData.copy(
                quickAccessContent = this.homeData.quickAccessContent
                    .copy(
                        loading = false,
                        error = true
                    )
            )
            this.interactor.trackQuickAccessError(
                quickAccessDefaultsResponse.error.code.toString(),
                quickAccessDefaultsResponse.error.message,
                209
            )
        }
    }

    /**
     * Needs service, countryCode and product from applyPostLogin; reading countryCode or product
     * before then throws because both are lateinit.
     */
    private suspend fun fetchBenefitBannerData() {
        val notificationsResponse = this.benefitModel.getNotificationsBenefits(
            this.service!!.serviceId,
            this.countryCode,
            "AR",
            "CAROUSEL",
            this.product
        )
        if (notificationsResponse is SuccessResponse<*>) {
            // The body is used twice, once sorted by BenefitMapper.sortByPriority for display and
            // once scanned for the cash-back notification.
            this.homeData = this.homeData.copy(
                benefitContent = this.homeData.benefitContent
                    .copy(
                        loading = false,
                        content = BenefitMapper.sortByPriority((notificationsResponse.body as List<Notification>)),
                        showPersonalPayCashBackBanner = hasCashbackNotification((notificationsResponse.body as List<Notification>))
                    )
            )
            return
        } else if (notificationsResponse is ApiEmpty) {
            this.homeData = this.homeData.copy(
                benefitContent = this.homeData.benefitContent
                    .copy(
                        loading = false
                    )
            )
        } else if (notificationsResponse is NetworkErrorResponse) {
            this.homeData = this.homeData.copy(
                benefitContent = this.homeData.benefitContent
                    .copy(
                        loading = false,
                        error = true
                    )
            )
            this.interactor.trackBenefitsError(
                notificationsResponse.errorCode.toString(),
                notificationsResponse.errorMessage,
                notificationsResponse.errorCode
            )
        } else if (notificationsResponse is ApiError) {
            this.homeData = this.homeData.copy(
                benefitContent = this.homeData.benefitContent
                    .copy(
                        loading = false,
                        error = true
                    )
            )
            this.interactor.trackBenefitsError(
                notificationsResponse.error.code.toString(),
                notificationsResponse.error.message,
                209
            )
        }
    }

    /**
     * Every outcome other than success ends with error set, including an empty answer, which falls
     * into the final else branch.
     */
    private suspend fun fetchOffersContentData() {

        val highlightedOffersResponse = this.offerModel.getHighlightedOffers(
            this.uiState.value.market, this.uiState.value
                .lineNumber
        )
        if (highlightedOffersResponse is SuccessResponse<*>) {
            this.homeData = this.homeData.copy(
                offerContent = this.homeData.offerContent.copy(
                    loading = false,
                    content = (highlightedOffersResponse.body as List<HighlightedOffer>)
                )
            )
            return
        } else if (highlightedOffersResponse is NetworkErrorResponse) {
            this.homeData = this.homeData.copy(
                offerContent = this.homeData.offerContent.copy(
                    loading = false,
                    error = true
                )
            )
            this.interactor.trackHighlightedOffersError(
                highlightedOffersResponse.errorCode.toString(),
                highlightedOffersResponse.errorMessage,
                highlightedOffersResponse.errorCode
            )
        } else if (highlightedOffersResponse is ApiError) {
            this.homeData = this.homeData.copy(
                offerContent = this.homeData.offerContent.copy(
                    loading = false,
                    error = true
                )
            )
            this.interactor.trackHighlightedOffersError(
                highlightedOffersResponse.error.code.toString(),
                highlightedOffersResponse.error.message,
                209
            )
        } else {
            // Covers ApiEmpty and any other response type; none of these are tracked.
            this.homeData = this.homeData.copy(
                offerContent = this.homeData.offerContent.copy(
                    loading = false,
                    error = true
                )
            )
        }
    }

    /**
     * Unlike the other fetches, this one matches the model-response family (SuccessModelResponse
     * and the like) returned by the plan repository.
     */
    private suspend fun fetchAlsalorOneShot() {
        planMobileModel.getAlsalorOneShot(
            lineNumber = this.uiState.value.lineNumber
        ).let { response ->
                when (response) {
                    is SuccessModelResponse<*> -> {
                        // Shadows the lambda parameter; from here on response is the cast banner
                        // model, and a body of another type would throw.
                        val response = response.body as BannerOneShotModel

                        this.homeData = this.homeData.copy(
                            bannerOneShotContent = this.homeData.bannerOneShotContent.copy(
                                loading = false,
                                content = response
                            )
                        )

                        // Does nothing when OraSdk has no instance, because of the safe call.
                        OraSdk.instance?.setEnabled(true)

                        // A view is tracked only for banners with a title, while showBanner below
                        // runs for every successful response.
                        if (response.title.isNotEmpty()) {
                            this.interactor.trackBannerView(response)

                        }

                        showBanner(response)
                    }
                    is EmptyModelResponse -> {
                        this.homeData = this.homeData.copy(
                            bannerOneShotContent = this.homeData.bannerOneShotContent.copy(
                                loading = false
                            )
                        )
                    }
                    is ErrorModelResponse -> {
                        // Both failure branches leave error false, so the screen treats a failed
                        // banner load like an empty one.
                        this.homeData = this.homeData.copy(
                            bannerOneShotContent = this.homeData.bannerOneShotContent.copy(
                                loading = false,
                                error = false
                            )
                        )
                    }
                    is ApiErrorModelResponse -> {
                        this.homeData = this.homeData.copy(
                            bannerOneShotContent = this.homeData.bannerOneShotContent.copy(
                                loading = false,
                                error = false
                            )
                        )
                    }
                }}
    }

    /**
     * The repository result is not used here; only which call is made depends on the flag, plans
     * in the foreground and status otherwise.
     */
    suspend fun updateNotificationPreference(isInForeground: Boolean) {
        if (isInForeground) {
            planMobileModel.getAlsalorPlans(this.uiState.value.lineNumber)

        } else {
            planMobileModel.getAlsalorStatus(this.uiState.value.lineNumber)

        }
    }

    /**
     * The connection string is forwarded as the last argument alongside market, line number and
     * country code.
     */
    private suspend fun fetchAvailableData(connection: String) {

        val response = this.balanceModel.fetchAvailableMobile(
            this.uiState.value.market, this.uiState.value
                .lineNumber, this.countryCode, connection
        )
        if (response is SuccessModelResponse<*>) {

            this.homeData = this.homeData.copy(
                availableMobileContent = this.homeData.availableMobileContent.copy(
                    loading = false,
                    content = response.body as AvailableMobileContent
                )
            )
            return
        } else if (response is EmptyModelResponse) {
            this.homeData = this.homeData.copy(
                billingContent = this.homeData.billingContent.copy(
                    loading = false
                )
            )
            this.interactor.trackDisponiblesError()
        } else if (response is ErrorModelResponse) {
            // The error code fills both numeric arguments, followed by the message.
            this.interactor.trackDisponiblesError(
                response.errorCode,
                response.errorCode,
                response.errorMessage
            )
            this.homeData = this.homeData.copy(
                availableMobileContent = this.homeData.availableMobileContent.copy(loading = false, error = true)
            )
        } else if (response is ApiErrorModelResponse) {
            // Uses the fixed 209 first and the error body's code and message after it.
            this.interactor.trackDisponiblesError(209, response.error.code, response.error.message)
            this.homeData = this.homeData.copy(
                availableMobileContent = this.homeData.availableMobileContent.copy(loading = false, error = true)
            )
        }
    }

    /**
     * Must be called before fetchHome or refreshHome, since it sets the service, countryCode and
     * product that the fetch methods read.
     */
    fun applyPostLogin(countryCode: String, postLoginData: PostLogin, isFan: Boolean) {
        val currentService = postLoginData.currentService

        // The line number is the service's serviceId, and the market is the name that
        // getServiceName derives from the service.
        this.uiState.value = this.uiState.value.copy(
            lineNumber = currentService.serviceId,
            market = getServiceName(currentService)
        )
        this.service = currentService
        this.countryCode = countryCode
        this.product = currentService.type.jsonProperty
        this.prepaid = (this.service as? MobileService)?.market == "prepago"
        this.postLogin = isFan
    }

    /**
     * True only when the base class reports the MOBILE_SUSPENDED_SINISTER sticky header type.
     */
    val isSuspendedSinister: Boolean
        get() = this.getStickyHeaderType() == StickyHeaderType.MOBILE_SUSPENDED_SINISTER

    fun startLoading() {
        this.setLoading(true)
    }

    fun setLoading(value: Boolean) {
        this.loading2.value = value
    }

    /**
     * For example, market "pospago" gives false, "abono" gives false when isFan is true and true
     * when it is false, and any other market gives true.
     */
    fun isBillingEligible(isFan: Boolean): Boolean {
        val HOME_BILLING_ELIGIBLE = this.uiState.value.market != "pospago" && (this.uiState.value
            .market != "abono" || !isFan)
        return HOME_BILLING_ELIGIBLE
    }

    fun showMessage(message: String) {
        this.interactor.trackBrareTec(message)
    }

    fun showMessageWithValue(message: String, messageValue: String) {
        this.interactor.trackFormattedMessage(message, messageValue)
    }

    /**
     * Only records a banner click through the tracker; fetchAlsalorOneShot calls it on each
     * successful banner load.
     */
    fun showBanner(bannerOneShotModel: BannerOneShotModel) {
        this.interactor.trackBannerClick(bannerOneShotModel)
    }

    /**
     * Tracks a view of whatever banner content homeData currently holds, which is the default
     * content until the banner fetch succeeds.
     */
    fun showHomeContent() {
        this.interactor.trackBannerView(
            this.homeData
                .bannerOneShotContent.content
        )
    }

    fun onBenefitClicked(notification: Notification, position: Int) {
        this.interactor.trackBenefitView(notification, position)
    }

    fun reportComponentView(componentId: String) {
        this.interactor.trackComponentView(componentId)
    }

    fun onOfferClicked(offerContent: HighlightedOffer, position: Int) {
        this.interactor.trackHighlightedOffer(offerContent, position)
    }

    /**
     * Only forwards a one-shot close event to the tracker.
     */
    fun trackScreenView() {
        this.interactor.trackOneShotClose()
    }

    /**
     * Only records a suspended-line event; no home state is reset here.
     */
    fun resetHome() {
        this.interactor.trackSuspendedLine()
    }

    /**
     * Only records a suspended-line click; no refresh is started.
     */
    fun trackHomeRefresh() {
        this.interactor.trackSuspendedLineClick()
    }

    fun trackClick(elementId: String, componentId: String) {
        this.interactor.trackElementComponent(elementId, componentId)
    }

    /**
     * Clears the sticky state in the base class, then replaces the whole content state with one
     * whose pull-to-refresh is active; refreshHome later turns it off.
     */
    fun showErrorState() {
        this.resetSticky()
        this.uiState.value = this.uiState.value.copy(
            content = MainContentUiState(pullToRefreshActive = true)
        )
    }

    /**
     * Auto refresh is enabled for the whole load and disabled only after every section has been
     * fetched and published.
     */
    fun fetchHome(connection: String, clientType: ClientType) {
        setAutoRefreshEnabled(true)

        // A fresh state built from the sticky header content decides which sections are requested
        // below, and it discards sections from any earlier load.
        this.homeData =
            MobileHomeScreenUiState(contentUIState = getStickyHeaderContent(clientType))

        launchDeferred(
            viewModelScope,
            Dispatchers.Main,
            function1 = {
                val tasks = mutableListOf<Deferred<Unit>>()


                if (homeData.contentUIState.showAvailableComponent) {
                    // Each section runs as its own async task. Every fetch reads and replaces
                    // homeData in a single step after its suspending call returns, so on one
                    // thread the tasks do not overwrite each other's sections.
                    tasks.add(async { fetchAvailableData(connection = connection) })
                }

                if (service is MobileService) {
                    // Billing is requested only for mobile services outside the "prepago" market
                    // whose header content allows the billing component.
                    if ((service as MobileService).market != "prepago" && homeData.contentUIState
                            .showBillingComponent) {
                        tasks.add(async { fetchBillingData() })
                    }
                }

                if (!homeData.contentUIState.isReducedSuspended) {
                    // In a reduced-suspended state none of the sections from here on are
                    // requested, so only available balance and billing can load.
                    if (postLogin) {
                        tasks.add(async {
                            fetchBenefitBannerData()
                        })
                    }

                    tasks.add(async { fetchQuickAccessData(clientType) })
                    tasks.add(async { fetchOffersContentData() })
                    tasks.add(async { fetchAlsalorOneShot() })
                }



                tasks.awaitAll()
                homeState.value =
                    BasicSuccessResponse<MobileHomeScreenUiState>(homeData)
                setAutoRefreshEnabled(false)
            }
        )
    }

    /**
     * Writes the saved list straight into the published homeState without touching homeData. This
     * way a later refreshHome, which reads homeState, reuses the new list.
     */
    override fun onQuickAccessSaved(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String
    ) {
        val currentHomeState =
            this.homeState.value as? BasicSuccessResponse<MobileHomeScreenUiState>

        // When no successful home is published yet, the list is dropped and only the error message
        // is shown.
        if (currentHomeState != null) {
            val currentHomeData = currentHomeState.body

            this.homeState.value = BasicSuccessResponse(
                currentHomeData.copy(
                    quickAccessContent = currentHomeData.quickAccessContent.copy(
                        content = quickAccessList
                    )
                )
            )

            // The success message is also shown through showQuickAccessError, and only then is the
            // operation tracked.
            showQuickAccessError(successMessage)
            trackQuickAccessOperation()
        } else {
            showQuickAccessError(errorMessage)
        }
    }

    /**
     * Does the same as fetchHome, but keeps already-loaded sections and does not toggle auto
     * refresh; it ends by turning pull-to-refresh off.
     */
    fun refreshHome(connection: String, clientType: ClientType) {

        this.homeData =
            MobileHomeScreenUiState(contentUIState = getStickyHeaderContent(clientType))

        // Captured before the coroutine starts, so it is the screen published by the previous
        // load; while homeState is still loading it is null and every section is requested again.
        val currentHomeState =
            this.homeState.value as? BasicSuccessResponse<MobileHomeScreenUiState>


        launchDeferred(
            viewModelScope,
            Dispatchers.Main,
            function1 = {
                val tasks = mutableListOf<Deferred<Unit>>()

                if (homeData.contentUIState.showAvailableComponent) {
                    tasks.add(async { fetchAvailableData(connection = connection) })
                }

                if (service is MobileService) {
                    if ((service as MobileService).market != "prepago" && homeData.contentUIState
                            .showBillingComponent) {
                        tasks.add(async { fetchBillingData() })
                    }
                }

                if (homeData.contentUIState.isReducedSuspended) {

                    // Reached after available and billing tasks may already have been queued. It
                    // resets the four other sections to defaults and takes the content state from
                    // uiState's service status.
                    this@StartMobileViewModel.homeData = this@StartMobileViewModel.homeData.copy(
                        availableMobileContent = AvailableMobileUiState(),
                        benefitContent = BenefitUiState(),
                        quickAccessContent = QuickAccessUiState(),
                        offerContent = OfferUiState(),
                        contentUIState = this@StartMobileViewModel.uiState.value.content.serviceStatusUIState.contentState
                    )
                } else {

                    if (postLogin) {
                        // Called directly rather than as a task, so the benefits request finishes
                        // before the quick-access and offers tasks are even created.
                        fetchBenefitBannerData()
                    }

                    // Sections loaded before are reused; only missing ones are requested again.
                    if (!currentHomeState?.body?.quickAccessContent?.content.isNullOrEmpty()) {
                        // A non-empty previous quick-access list is reused as is; an empty or
                        // missing one triggers a new request.
                        homeData = homeData.copy(
                            quickAccessContent = currentHomeState?.body?.quickAccessContent
                                ?: QuickAccessUiState(error = true)
                        )
                    } else {
                        tasks.add(async { fetchQuickAccessData(clientType) })
                    }

                    if (!currentHomeState?.body?.offerContent?.content.isNullOrEmpty()) {
                        homeData = homeData.copy(
                            offerContent = currentHomeState?.body?.offerContent
                                ?: OfferUiState(error = true)
                        )
                    } else {
                        tasks.add(async { fetchOffersContentData() })
                    }


                    // The banner is never requested on refresh: the previous banner section is
                    // copied over, or an error state is used when there was no earlier success.
                    homeData = homeData.copy(
                        bannerOneShotContent = currentHomeState?.body?.bannerOneShotContent
                            ?: BannerOneShotUiState(error = true)
                    )

                }

                tasks.awaitAll()
                homeState.value =
                    BasicSuccessResponse<MobileHomeScreenUiState>(homeData)
                uiState.value = uiState.value.copy(
                    content = MainContentUiState(pullToRefreshActive = false)
                )
            }
        )
    }
}
