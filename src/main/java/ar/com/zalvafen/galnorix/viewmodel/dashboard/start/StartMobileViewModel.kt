/*
 * Drives the mobile home dashboard: it records the logged-in service, then loads the available,
 * billing, benefit carousel, quick access and offers sections and publishes them to Compose as one
 * HomeData snapshot. Each loader suspends on its model call, then copies the shared homeData
 * working value with its own section's content or error flags and logs failures through the
 * interactor; session-expired errors are passed to handleSessionError along with homeHolder.
 * fetchHome starts the allowed loaders in parallel and publishes once all finish, while
 * refreshHome reuses non-empty quick access and offers from the last success state.
 * onLoginComplete has to run before any fetch, because countryCode and product are lateinit and
 * the loaders read them.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.start

import access.QuickAccessState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State as ComposeState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.viewmodel.dashboard.BaseDashboardViewModel
import availability.AvailableError
import availability.AvailableException
import availability.AvailableLoading
import availability.AvailableSuccess
import available.AvailableContentState
import benefit.BenefitModel
import billing.BillingModel
import cleaning.DataCleanModel
import com.zendalix.mobile.commons.api.model.ServiceType
import app.model.MobileService
import com.zendalix.mobile.commons.view.model.PostLogin
import homedata.HomeData
import homemodel.BalanceModel
import homemodel.MainModel
import interactor.HomeInteractorContract
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import mapper.BillingSummaryMapper
import offer.OfferModel
import quickaccess.QuickAccessModel
import result.ErrorResult
import result.ExceptionResult
import result.LoadingResult
import result.SuccessResult
import sections.CarouselState
import sections.OffersState
import sections.toCarouselItems
import session.UserSessionHelper
import common.LoadingState
import ui.State
import common.SuccessState
import uistate.BenefitsState
import uistate.DashboardUiState

/**
 * Keeps the models its loaders call and hands the quick access model, main model, data-clean model
 * and interactor to BaseDashboardViewModel; dataCleanModel and mainModel are not kept as
 * properties here.
 */
class StartMobileViewModel(
    private val balanceModel: BalanceModel,
    private val benefitModel: BenefitModel,
    private val quickAccessModel: QuickAccessModel,
    private val offerModel: OfferModel,
    private val billingModel: BillingModel,
    dataCleanModel: DataCleanModel,
    private val interactor: HomeInteractorContract,
    mainModel: MainModel,
) : BaseDashboardViewModel(
    quickAccessModel = quickAccessModel,
    mainModel = mainModel,
    dataCleanModel = dataCleanModel,
    interactor = interactor,
) {
    /**
     * Screen-level state holding product name, region code, service id, user session and content;
     * only this class writes it, and the UI reads it through uiState.
     */
    private val uiStateHolder: MutableState<DashboardUiState> = mutableStateOf(DashboardUiState())

    /**
     * Exposes uiStateHolder as a read-only State, so Compose can observe changes but cannot
     * replace the value.
     */
    val uiState: ComposeState<DashboardUiState>
        get() = uiStateHolder

    /**
     * Its jsonProperty is sent with the billing summary request.
     */
    private val serviceType = ServiceType.MOBILE

    override fun getProductName() = uiStateHolder.value.productName

    override fun getServiceType() = ServiceType.MOBILE

    override fun getScreenName() = "HOME"

    override fun getRegionCode() = uiStateHolder.value.regionCode

    /**
     * Writes loadingHolder, a flag separate from homeHolder; because loadingHolder is private
     * here, the inherited setRefreshing used by fetchHome cannot change it.
     */
    fun setLoading(value: Boolean) {
        loadingHolder.value = value
    }

    fun isLoading() = loadingHolder.value

    /**
     * Working copy that the loaders fill in section by section; fetchHome and refreshHome assign
     * it to homeHolder only after their awaitAll returns.
     */
    private var homeData: HomeData = HomeData()

    /**
     * Starts in LoadingState, so the screen shows loading until the first fetchHome or refreshHome
     * publishes a SuccessState; the loaders also pass it to handleSessionError.
     */
    private val homeHolder: MutableState<State<HomeData>> = mutableStateOf(LoadingState(true))

    val homeState: ComposeState<State<HomeData>>
        get() = homeHolder

    /**
     * Declared after setLoading and isLoading, but it is initialised during construction, before
     * either method can be called.
     */
    private val loadingHolder: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Copied in by onLoginComplete; while it is false, neither fetchHome nor refreshHome requests
     * the benefit carousel.
     */
    private var showBenefitBanner = false

    /**
     * Set only by onLoginComplete; if fetchAvailableData or fetchBenefitBannerData reads it before
     * then, Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var countryCode: String
        private set
    /**
     * The jsonProperty of the logged-in service's product type, sent as the product filter of the
     * benefit request.
     */
    lateinit var product: String
        private set
    /**
     * True only when the current service is a MobileService whose planType is "prepago"; any other
     * service type leaves it false.
     */
    var isPrepaid = false
        private set

    /**
     * Returns false for "pospago" whatever the roaming state, true for "abono" only while not
     * roaming, and true for any other product; e.g. "abono" with isRoaming = true gives true &&
     * (false || false) = false.
     */
    fun isRoamingAllowed(isRoaming: Boolean) =
        uiState.value.productName != "pospago" &&
            (uiState.value.productName != "abono" || isRoaming.not())

    /**
     * Home Data Fetching
     */

    fun fetchHome(connection: String) {
        // Full load: sets refreshing, rebuilds homeData from the current balance configuration,
        // starts one async loader per section the balance flags allow, and publishes once all of
        // them have finished.
        setRefreshing(true)

        // A new HomeData drops every section from an earlier load; the balance flags checked below
        // all come from getBalanceData.
        homeData = HomeData(balance = getBalanceData()) // Refresh it

        viewModelScope.launch {
            // Holds only the loaders actually started, so awaitAll waits for exactly those; if the
            // list is empty, awaitAll returns at once.
            val dataControl = mutableListOf<Deferred<Unit>>()

            if (homeData.balance.showAvailable) {
                dataControl.add(async { fetchAvailableData(connection) })
            }

            // Billing needs a MobileService that is not "prepago" and a balance with showBilling
            // set; e.g. planType "prepago" with showBilling true still skips billing, and any
            // other service type skips it too.
            if (getCurrentService() is MobileService) {
                val serviceData = getCurrentService() as MobileService
                if (serviceData.planType != "prepago" && homeData.balance.showBilling) {
                    dataControl.add(async { fetchBillingData() })
                }
            }

            // A restricted balance skips the carousel, quick access and offers, which keep their
            // HomeData defaults.
            if (!homeData.balance.isRestricted) {
                if (showBenefitBanner) {
                    dataControl.add(async { fetchBenefitBannerData() })
                }

                dataControl.add(async { fetchQuickAccessData() })
                dataControl.add(async { fetchOffersContentData() })
            }

            // Returns only after every started loader finishes; if a loader throws, awaitAll
            // rethrows and the state below is not published.
            dataControl.awaitAll()

            // Publishes the whole snapshot at once, then clears the refreshing flag set at the
            // start.
            homeHolder.value = SuccessState(homeData)
            setRefreshing(false)
        }
    }

    /**
     * Lighter reload: unlike fetchHome it leaves the refreshing flag alone, reuses quick access
     * and offers from the last SuccessState when they have content, and awaits the benefit
     * carousel inline; on a restricted balance it resets those sections instead of fetching them.
     */
    fun refreshHome(connection: String) {
        homeData = HomeData(balance = getBalanceData())

        // Captured before launching, so it holds the state shown when the refresh was requested;
        // it is null while home is loading or not a SuccessState.
        val previousData = homeHolder.value as? SuccessState<HomeData>

        viewModelScope.launch {
            val dataControl = mutableListOf<Deferred<Unit>>()

            if (homeData.balance.showAvailable) {
                dataControl.add(async { fetchAvailableData(connection) })
            }

            if (getCurrentService() is MobileService) {
                val serviceData = getCurrentService() as MobileService
                if (serviceData.planType != "prepago" && homeData.balance.showBilling) {
                    dataControl.add(async { fetchBillingData() })
                }
            }

            // Restricted: the display sections are reset to empty defaults and the balance comes
            // from the UI state's homeConfig, not from getBalanceData; the available and billing
            // loaders started above are still awaited below.
            if (homeData.balance.isRestricted) {
                homeData =
                    homeData.copy(
                        available = AvailableContentState(), // Reset them
                        carousel = CarouselState(),
                        quickAccess = QuickAccessState(),
                        offers = OffersState(),
                        balance = uiStateHolder.value.content.homeConfig.balance, // Keep the current balance
                    )
            } else {
                // Called directly rather than through async, so the coroutine waits for the
                // carousel result before it schedules quick access and offers.
                if (showBenefitBanner) {
                    fetchBenefitBannerData()
                }

                // Reuses the previous quick access only when its content was non-empty; null
                // previous data or an empty list leads to a new request instead.
                if (!previousData?.data?.quickAccess?.content.isNullOrEmpty()) {
                    homeData =
                        homeData.copy(
                            quickAccess =
                                previousData?.data?.quickAccess ?: QuickAccessState(
                                    hasError = true,
                                ),
                        )
                } else {
                    dataControl.add(async { fetchQuickAccessData() })
                }

                // Offers follow the same rule: non-empty previous content is reused, otherwise
                // they are fetched again.
                if (!previousData?.data?.offers?.content.isNullOrEmpty()) {
                    homeData =
                        homeData.copy(
                            offers =
                                previousData?.data?.offers ?: OffersState(
                                    hasError = true,
                                ),
                        )
                } else {
                    dataControl.add(async { fetchOffersContentData() })
                }
            }

            dataControl.awaitAll()

            // Publishes the snapshot and marks the content as no longer loading, ending the
            // loading BenefitsState that resetUiState sets.
            homeHolder.value = SuccessState(homeData)
            uiStateHolder.value =
                uiStateHolder.value.copy(
                    content = BenefitsState(isLoading = false),
                )
        }
    }

    /**
     * Requests available data for the current product, region, countryCode and connection and
     * writes the result into the available section; reading countryCode needs onLoginComplete to
     * have run first.
     */
    suspend fun fetchAvailableData(connection: String) {
        when (
            val result =
                balanceModel.getAvailableData(
                    product = uiState.value.productName,
                    region = uiStateHolder.value.regionCode,
                    countryCode = countryCode,
                    connection = connection,
                )
        ) {
            is AvailableSuccess -> {
                // On success the returned data is stored and the section's loading state ends.
                homeData =
                    homeData.copy(
                        available =
                            homeData.available.copy(
                                isLoading = false,
                                content = result.data,
                            ),
                    )
            }

            is AvailableLoading -> {
                homeData = homeData.copy(billing = homeData.billing.copy(isLoading = false))
                interactor.logAvailableLoading()
            }

            is AvailableError -> {
                // The same result code is passed as both the first and the second argument of the
                // log call.
                interactor.logAvailableError(
                    result.code,
                    result.code,
                    result.message,
                )

                // A 401 goes to handleSessionError and leaves the available section unchanged; any
                // other code marks the section as failed.
                if (result.code == 401) {
                    handleSessionError(homeHolder, result.code, result.message)
                } else {
                    homeData =
                        homeData.copy(
                            available =
                                homeData.available.copy(
                                    isLoading = false,
                                    hasError = true,
                                ),
                        )
                }
            }

            is AvailableException -> {
                // Exceptions are logged with a fixed 209 as first argument, followed by the
                // exception's own code and message.
                interactor.logAvailableError(
                    209,
                    result.exception.code,
                    result.exception.message,
                )
                homeData =
                    homeData.copy(
                        available =
                            homeData.available.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
            }
        }
    }

    /**
     * Requests the billing summary for the current service's id and the mobile service type, and
     * writes it into the billing section.
     */
    private suspend fun fetchBillingData() {
        val serviceData = getCurrentService()
        when (
            val billingResult =
                billingModel.getBillingSummary(
                    serviceData.id,
                    serviceType.jsonProperty,
                )
        ) {
            is SuccessResult -> {
                val billingResponse = billingResult.data

                // The stored summary is a copy of the response, built with
                // BillingSummaryMapper.map applied to that same response.
                homeData =
                    homeData.copy(
                        billing =
                            homeData.billing.copy(
                                isLoading = false,
                                summary = billingResponse.copy(BillingSummaryMapper.map(billingResponse)),
                            ),
                    )
            }

            is LoadingResult -> {
                homeData = homeData.copy(billing = homeData.billing.copy(isLoading = false))
            }

            is ErrorResult -> {
                // A session-expired error calls handleSessionError, but the section is still
                // marked as failed and the error is still logged.
                if (billingResult.isSessionExpired) {
                    handleSessionError(homeHolder, billingResult.code, billingResult.message)
                }
                homeData =
                    homeData.copy(
                        billing =
                            homeData.billing.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
                // Generate log analytics
                interactor.logBillingError(
                    billingResult.code.toString(),
                    billingResult.message,
                    billingResult.code,
                )
            }

            is ExceptionResult -> {
                // The log gets the exception code as text, then the exception message, with the
                // fixed 209 as last argument.
                homeData =
                    homeData.copy(
                        billing =
                            homeData.billing.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
                // Generate log analytics
                interactor.logBillingError(
                    billingResult.exception.code.toString(),
                    billingResult.exception.message,
                    209,
                )
            }
        }
    }

    /**
     * Requests carousel benefits using the current service id, the countryCode and product set by
     * onLoginComplete, and the fixed "AR" and "CAROUSEL" arguments; onLoginComplete must have run
     * before this call, or reading the lateinit properties throws.
     */
    suspend fun fetchBenefitBannerData() {
        when (
            val result =
                benefitModel.getBenefits(
                    getCurrentService().id,
                    countryCode,
                    "AR",
                    "CAROUSEL",
                    product,
                )
        ) {
            is SuccessResult -> {
                // On success the benefits are converted with toCarouselItems before they are
                // stored.
                homeData =
                    homeData.copy(
                        carousel =
                            homeData.carousel.copy(
                                isLoading = false,
                                content = result.data.toCarouselItems(),
                            ),
                    )
            }

            is LoadingResult -> {
                // A loading result only ends the loading state; it sets neither content nor an
                // error.
                homeData =
                    homeData.copy(
                        carousel =
                            homeData.carousel.copy(
                                isLoading = false,
                            ),
                    )
            }

            is ErrorResult -> {
                // As with billing, an expired session is handed to handleSessionError, and the
                // carousel is still marked failed and logged.
                if (result.isSessionExpired) {
                    handleSessionError(homeHolder, result.code, result.message)
                }
                homeData =
                    homeData.copy(
                        carousel =
                            homeData.carousel.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
                // Generate log analytics
                interactor.logBenefitError(
                    result.code.toString(),
                    result.message,
                    result.code,
                )
            }

            is ExceptionResult -> {
                homeData =
                    homeData.copy(
                        carousel =
                            homeData.carousel.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
                // Generate log analytics
                interactor.logBenefitError(
                    result.exception.code.toString(),
                    result.exception.message,
                    209,
                )
            }
        }
    }

    /**
     * QuickAccess
     */
    private suspend fun fetchQuickAccessData() {
        // Requests quick access entries for the current region, the "HOME" screen and the product;
        // content stored here lets a later refreshHome reuse it instead of fetching again.
        when (
            val quickAccessResult =
                quickAccessModel.getQuickAccess(
                    uiStateHolder.value.regionCode,
                    "HOME",
                    uiStateHolder.value.productName,
                    serviceType = ServiceType.MOBILE,
                )
        ) {
            is SuccessResult -> {
                homeData =
                    homeData.copy(
                        quickAccess =
                            homeData.quickAccess.copy(
                                isLoading = false,
                                content = quickAccessResult.data,
                            ),
                    )
            }

            is ErrorResult -> {
                // Session expiry is handled first; the section is then marked failed and the error
                // is logged in every case.
                if (quickAccessResult.isSessionExpired) {
                    handleSessionError(homeHolder, quickAccessResult.code, quickAccessResult.message)
                }
                homeData =
                    homeData.copy(
                        quickAccess =
                            homeData.quickAccess.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
                // Generate log analytics
                interactor.logQuickAccessError(
                    quickAccessResult.code.toString(),
                    quickAccessResult.message,
                    quickAccessResult.code,
                )
            }

            is LoadingResult -> {
                // Unlike the carousel loader, this one treats a loading result as a failure and
                // sets hasError.
                homeData =
                    homeData.copy(
                        quickAccess =
                            homeData.quickAccess.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
            }

            is ExceptionResult -> {
                homeData =
                    homeData.copy(
                        quickAccess =
                            homeData.quickAccess.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
                // Generate log analytics
                interactor.logQuickAccessError(
                    quickAccessResult.exception.code.toString(),
                    quickAccessResult.exception.message,
                    209,
                )
            }
        }
    }

    /**
     * Applies a saved quick access list straight to the published home state without refetching,
     * and only when home is currently a SuccessState; otherwise it shows the error message and
     * leaves the state unchanged.
     */
    override fun onQuickAccessLoaded(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String,
    ) {
        val currentState = homeHolder.value as? SuccessState<HomeData>

        if (currentState != null) {
            homeHolder.value =
                SuccessState(
                    currentState.data.copy(
                        quickAccess = currentState.data.quickAccess.copy(content = quickAccessList),
                    ),
                )
            // The success message is shown before onQuickAccessSaved is called.
            showFeedbackMessage(successMessage)
            onQuickAccessSaved()
        } else {
            showFeedbackMessage(errorMessage)
        }
    }

    /**
     * Requests highlighted offers for the product and region taken from uiState and stores them in
     * the offers section.
     */
    suspend fun fetchOffersContentData() {
        when (
            val result =
                offerModel.getHighlightedOffers(
                    uiStateHolder.value.productName,
                    uiStateHolder.value.regionCode,
                )
        ) {
            is SuccessResult -> {
                homeData =
                    homeData.copy(
                        offers =
                            homeData.offers.copy(
                                isLoading = false,
                                content = result.data,
                            ),
                    )
            }

            is ErrorResult -> {
                // An expired session is handed to handleSessionError; the offers are marked failed
                // and logged either way.
                if (result.isSessionExpired) {
                    handleSessionError(homeHolder, result.code, result.message)
                }
                homeData =
                    homeData.copy(
                        offers =
                            homeData.offers.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
                // Generate log analytics
                interactor.logOffersError(
                    result.code.toString(),
                    result.message,
                    result.code,
                )
            }

            is ExceptionResult -> {
                homeData =
                    homeData.copy(
                        offers =
                            homeData.offers.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
                // Generate log analytics
                interactor.logOffersError(
                    result.exception.code.toString(),
                    result.exception.message,
                    209,
                )
            }

            else -> {
                // Any other result type, such as a loading one, also marks the offers as failed.
                homeData =
                    homeData.copy(
                        offers =
                            homeData.offers.copy(
                                isLoading = false,
                                hasError = true,
                            ),
                    )
            }
        }
    }

    /**
     * Clears data through the inherited cleanData and puts the content back into a loading
     * BenefitsState, which refreshHome later sets back to not loading.
     */
    fun resetUiState() {
        cleanData()
        uiStateHolder.value =
            uiStateHolder.value.copy(
                content = BenefitsState(isLoading = true),
            )
    }

    /**
     * Must run before any fetch: it stores the logged-in service in the UI state and as the
     * current service, and sets countryCode, product, isPrepaid and the banner flag that later
     * loads read.
     */
    fun onLoginComplete(
        countryCode: String,
        postLogin: PostLogin,
        showBenefitBanner: Boolean,
    ) {
        val serviceData = postLogin.service
        uiStateHolder.value =
            uiStateHolder.value.copy(
                serviceId = serviceData.id,
                userSession = UserSessionHelper.create(serviceData),
            )
        // Has to come before the isPrepaid line, which reads the service back through
        // getCurrentService.
        setCurrentService(serviceData)
        this.countryCode = countryCode
        this.product = serviceData.productType.jsonProperty
        // Example: a MobileService with planType "prepago" gives true; any other plan, or a
        // service that is not a MobileService, gives false.
        this.isPrepaid = (getCurrentService() as? MobileService)?.planType == "prepago"
        this.showBenefitBanner = showBenefitBanner
    }

    /**
     * Only raises loadingHolder; this class lowers it again only through a call to
     * setLoading(false).
     */
    fun showLoading() {
        setLoading(true)
    }

    fun showMessage(
        message: String,
        messageValue: String,
    ) {
        // Forwards both values unchanged to the interactor, which decides how the message is
        // shown.
        interactor.showMessage(message, messageValue)
    }

    fun openBenefit(
        benefit: Notification,
        benefits: List<Notification>,
    ) {
        interactor.openBenefit(benefit, benefits)
    }

    fun trackComponent(component: String) {
        interactor.trackComponent(component)
    }

    fun openHighlightedOffer(
        offerContent: HighlightedOffer,
        index: Int,
    ) {
        // Passes the offer and its position in the list to the interactor unchanged.
        interactor.openHighlightedOffer(
            offerContent,
            index,
        )
    }

    fun trackElementClick(
        element: String,
        component: String,
    ) {
        // Forwards the clicked element and its component name unchanged to the interactor for
        // tracking.
        interactor.trackElementClick(
            element,
            component,
        )
    }
}
