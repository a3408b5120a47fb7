/*
 * Backs the FWA home dashboard by loading up to five sections (billing, benefits carousel,
 * services summary, appointment status and quick access) in parallel and publishing them as one
 * HomeState inside resultState, while uiState holds the product id and the banner flag. initialize
 * must run before any fetch, because the benefits and quick access requests read the lateinit
 * country and product fields. fetchHome rebuilds everything and toggles the base class loading
 * flag; refreshHome does the same silently but keeps quick access content that is already on
 * screen. The private homeState field is a working snapshot that each parallel fetch rewrites, and
 * it is copied into resultState only after every job has finished.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.start

import A5.MainModel
import B4.HomeInteractor
import D5.DataCleanModel
import Eh.ServiceModel
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import K5.BenefitModel
import N5.HomePlanModel
import P5.QuickAccessModel
import U5.HomeStatusModel
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.viewmodel.dashboard.BaseDashboardViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import k8.CarouselState
import i5.AppointmentState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import l8.QuickAccessState
import n8.BenefitsState
import n8.DashboardUiState
import q6.BillingSummaryMapper
import q8.HomeState
import q8.ServicesSummaryState
import w5.BillingModel
import w9.LoadingState
import w9.State
import w9.SuccessState

class StartFwaViewModel(
    private val benefitModel: BenefitModel,
    private val quickAccessModel: QuickAccessModel,
    private val homeStatusModel: HomeStatusModel,
    private val billingModel: BillingModel,
    private val homePlanModel: HomePlanModel,
    dataCleanModel: DataCleanModel,
    private val interactor: HomeInteractor,
    mainModel: MainModel
) : BaseDashboardViewModel(quickAccessModel, mainModel, dataCleanModel, interactor) {

    private val uiState = mutableStateOf(DashboardUiState())

    /**
     * Stays LoadingState(true) until the first fetchHome or refreshHome publishes a SuccessState,
     * so the screen can tell "never loaded" apart from a loaded home.
     */
    private val resultState: MutableState<State<HomeState>> = mutableStateOf(LoadingState(true))

    fun getResultStateFlowPublic(): androidx.compose.runtime.State<State<HomeState>> = resultState

    fun getUiStateFlowPublic(): androidx.compose.runtime.State<DashboardUiState> = uiState

    override fun currentProductId(): String = uiState.value.productId

    override fun currentServiceType(): ServiceType = ServiceType.FWA

    override fun screenName(): String = "FWA"

    override fun currentAccountId(): String = uiState.value.accountId

    /**
     * Scratch state shared by every fetch coroutine of the current load; each fetch replaces only
     * its own section with copy, and the UI sees it only through resultState.
     */
    private var homeState = HomeState()

    private val serviceType = ServiceType.FWA

    /**
     * These lateinit fields throw UninitializedPropertyAccessException through the getters below
     * if read before initialize has run.
     */
    private lateinit var countryCode: String
    private lateinit var country: String
    private var showBenefitBanner = false

    private lateinit var product: String

    fun getProduct(): String = product
    fun getCountryCode(): String = countryCode
    fun getCountry(): String = country


    /**
     * Must be called before fetchHome or refreshHome, because fetchBenefitsData and
     * fetchQuickAccessData read the country, country code and product set here.
     */
    fun initialize(countryCode: String, service: ServiceModel, country: String, showBenefitBanner: Boolean) {
        uiState.value = uiState.value.copy(productId = service.productId)
        setService(service)
        this.countryCode = countryCode
        this.country = country
        this.showBenefitBanner = showBenefitBanner
        // The product string is the service type's jsonProperty, and it is sent as the product
        // filter of the benefits request.
        this.product = service.serviceType.jsonProperty
    }

    /**
     * Clears benefits through the base class and marks the banner as dismissed; refreshHome sets
     * bannerDismissed back to false when it finishes.
     */
    fun clearBenefitBanner() {
        clearBenefits()
        uiState.value = uiState.value.copy(
            benefits = BenefitsState(bannerDismissed = true)
        )
    }

    fun refreshHome() {
        // Guardar el estado actual para mantener datos previos mientras se carga
        val currentState = resultState.value
        // Null when the last published state is not a success, for example the initial
        // LoadingState; the quick access check below then forces a new fetch.
        val currentSuccessState = currentState as? SuccessState<HomeState>
        
        // currentHomeStatus is read once per refresh, and its isBillingEnabled and isBlocked flags
        // decide which jobs are started below.
        homeState = HomeState(status = currentHomeStatus())
        
        viewModelScope.launch {
            // Each async wraps one fetch that writes into homeState after its suspending call
            // returns; awaitAll waits for all of them, and if any job throws, the exception
            // propagates and no SuccessState is published.
            val deferredJobs = mutableListOf<Deferred<Unit>>()
            
            // Billing se carga independientemente
            if (homeState.status.isBillingEnabled) {
                deferredJobs.add(async { fetchBillingData() })
            }
            
            // A blocked home loads only billing (when it is enabled); the else branch resets the
            // other sections to empty default states.
            if (!homeState.status.isBlocked) {
                // Benefits
                if (showBenefitBanner) {
                    deferredJobs.add(async { fetchBenefitsData() })
                }
                
                // HomeSummary
                deferredJobs.add(async { fetchHomeSumaryData() })
                
                // AppointmentStatus (solo salesforce)
                if (session().dataSourceType == DataSourceType.SALESFORCE) {
                    deferredJobs.add(async { fetchAppointmentStatusData() })
                }
                
                // Quick Access: siempre fetch si no hay datos
                val currentQuickAccessContent = currentSuccessState?.data?.quickAccess?.content
                // Example: after a successful load with three quick access items, a refresh skips
                // the network call and copies those items into the new homeState; with zero items
                // or no earlier success, it fetches again.
                if (currentQuickAccessContent.isNullOrEmpty()) {
                    deferredJobs.add(async { fetchQuickAccessData() })
                } else {
                    // Conservar los datos anteriores
                    homeState = homeState.copy(
                        quickAccess = currentSuccessState?.data?.quickAccess ?: QuickAccessState(isError = true)
                    )
                }
            } else {
                // Si está bloqueado, usar estados vacíos
                homeState = homeState.copy(
                    carousel = CarouselState(),
                    servicesSummary = ServicesSummaryState(),
                    quickAccess = QuickAccessState(),
                    appointment = AppointmentState()
                )
            }
            
            // UNA SOLA ACTUALIZACIÓN al final
            deferredJobs.awaitAll()
            
            // The previous SuccessState stays visible until this single assignment, so a refresh
            // never shows a loading state in between.
            resultState.value = SuccessState(homeState)
            // Any earlier dismissal from clearBenefitBanner is undone here, so the banner can
            // appear again after each refresh; fetchHome leaves this flag untouched.
            uiState.value = uiState.value.copy(benefits = BenefitsState(bannerDismissed = false))

        }
    }

    fun fetchHome() {
        // Unlike refreshHome, this shows the base class loading indicator and always refetches
        // quick access instead of reusing earlier content.
        setLoading(true)
        // homeState is rebuilt from the current status before the launch, so sections from an
        // earlier load never leak into this one.
        homeState = HomeState(status = currentHomeStatus())
        
        viewModelScope.launch {
            val deferredJobs = mutableListOf<Deferred<Unit>>()
            
            // Billing se carga independientemente
            if (homeState.status.isBillingEnabled) {
                deferredJobs.add(async { fetchBillingData() })
            }
            
            if (!homeState.status.isBlocked) {
                // Benefits
                if (showBenefitBanner) {
                    deferredJobs.add(async { fetchBenefitsData() })
                }
                
                // HomeSummary
                deferredJobs.add(async { fetchHomeSumaryData() })
                
                // AppointmentStatus (solo salesforce)
                if (session().dataSourceType == DataSourceType.SALESFORCE) {
                    deferredJobs.add(async { fetchAppointmentStatusData() })
                }
                
                // Quick Access
                deferredJobs.add(async { fetchQuickAccessData() })
            }

            // Even when the home is blocked, this waits for the billing job, if one was started,
            // before loading is cleared.
            deferredJobs.awaitAll()

            setLoading(false)
            // UNA SOLA ACTUALIZACIÓN al final
            resultState.value = SuccessState(homeState)
        }
    }

    /**
     * Runs only for Salesforce sessions; LoadingResult and ExceptionResult are both treated as
     * errors, and only a notifying ErrorResult shows a popup.
     */
    private suspend fun fetchAppointmentStatusData() {

        // The appointment data is read from the home status endpoint of the session account.
        val fetchHomeStatus = homeStatusModel.fetchHomeStatus(session().accountId)
        
        when (fetchHomeStatus) {
            is SuccessResult -> {
                homeState = homeState.copy(
                    appointment = homeState.appointment.copy(isLoading = false, data = fetchHomeStatus.data)
                )
            }
            is ErrorResult -> {
                if (fetchHomeStatus.shouldNotify) showError(resultState, fetchHomeStatus.code, fetchHomeStatus.message)
                homeState = homeState.copy(
                    appointment = homeState.appointment.copy(isLoading = false, isError = true)
                )
            }
            is LoadingResult -> {
                homeState = homeState.copy(
                    appointment = homeState.appointment.copy(isLoading = false, isError = true)
                )
            }
            is ExceptionResult -> {
                homeState = homeState.copy(
                    appointment = homeState.appointment.copy(isLoading = false, isError = true)
                )
            }
        }
    }

    private suspend fun fetchBenefitsData() {

        // The "CAROUSEL" filter selects the benefits that fill the carousel section, using the
        // country and product stored by initialize.
        val fetchBenefits = benefitModel.fetchBenefits(
            accountId = session().accountId,
            countryCode = getCountryCode(),
            countryName = getCountry(),
            filterType = "CAROUSEL",
            product = getProduct()
        )

        when (fetchBenefits) {
            is SuccessResult -> {
                homeState = homeState.copy(
                    carousel = homeState.carousel.copy(isLoading = false, content = fetchBenefits.data)
                )
            }
            is ErrorResult -> {
                // Mostrar el popup al usuario solo si shouldNotify es true
                if (fetchBenefits.shouldNotify) showError(resultState, fetchBenefits.code, fetchBenefits.message)

                homeState = homeState.copy(carousel = homeState.carousel.copy(isLoading = false, isError = true))
                // Notificar el error al interactor siempre
                interactor.reportBenefitsError(fetchBenefits.code.toString(), fetchBenefits.message, fetchBenefits.code)
            }
            is ExceptionResult -> {
                homeState = homeState.copy(carousel = homeState.carousel.copy(isLoading = false, isError = true))
                // An exception has no result code of its own, so 209 is passed as the last
                // argument, where the error branch passes its own code.
                interactor.reportBenefitsError(fetchBenefits.exception.code.toString(), fetchBenefits.exception.message, 209)
            }
            is LoadingResult -> {
                // A LoadingResult reaching this point counts as a carousel error, because this is
                // the final result of the one call.
                homeState = homeState.copy(
                    carousel = homeState.carousel.copy(isLoading = false, isError = true)
                )
            }
        }
    }

    private suspend fun fetchQuickAccessData() {
        // Quick access is keyed by the session account, like the other fetches.
        val result = quickAccessModel.fetch(
            session().accountId,
            "HOME",
            country = getCountry(),
            serviceType = ServiceType.FWA
        )

        when (result) {
            is SuccessResult -> {
                homeState = homeState.copy(
                    quickAccess = homeState.quickAccess.copy(isLoading = false, content = result.data)
                )
            }
            is ErrorResult -> {
                // Mostrar el popup al usuario solo si shouldNotify es true
                if (result.shouldNotify) showError(resultState, result.code, result.message)

                homeState = homeState.copy(
                    quickAccess = homeState.quickAccess.copy(isLoading = false, isError = true)
                )
                // Notificar el error al interactor siempre
                interactor.reportQuickAccessError(result.code.toString(), result.message, result.code)
            }
            is LoadingResult -> {
                homeState = homeState.copy(
                    quickAccess = homeState.quickAccess.copy(isLoading = false, isError = true)
                )
            }
            is ExceptionResult -> {
                homeState = homeState.copy(
                    quickAccess = homeState.quickAccess.copy(isLoading = false, isError = true)
                )
                // As with benefits, the exception path reports with the fixed 209 in place of a
                // result code.
                interactor.reportQuickAccessError(result.exception.code.toString(), result.exception.message, 209)
            }
        }
    }

    private suspend fun fetchBillingData() {
        // Billing is keyed by the fixed FWA service type of this class rather than by the product
        // string from initialize.
        val fetchBilling = billingModel.fetchBilling(session().accountId, serviceType.jsonProperty)


        when (fetchBilling) {
            is SuccessResult -> {
                // The summary is replaced with the normalized one from BillingSummaryMapper before
                // storing, so the UI never receives the raw summary.
                val normalizedBill = fetchBilling.data.copy(summary = BillingSummaryMapper.normalize(fetchBilling.data))
                homeState = homeState.copy(
                    billing = homeState.billing.copy(isLoading = false, data = normalizedBill)
                )

            }
            is LoadingResult -> {
                // For billing, a LoadingResult only clears the spinner and does not set isError,
                // unlike the appointment, benefits and quick access sections.
                homeState = homeState.copy(
                    billing = homeState.billing.copy(isLoading = false)
                )
            }
            is ErrorResult -> {
                // Mostrar el popup al usuario solo si shouldNotify es true
                if (fetchBilling.shouldNotify) showError(resultState, fetchBilling.code, fetchBilling.message)

                homeState = homeState.copy(
                    billing = homeState.billing.copy(isLoading = false, isError = true)
                )
                // Notificar el error al interactor siempre
                interactor.reportBillingError(fetchBilling.code.toString(), fetchBilling.message, fetchBilling.code)
            }
            is ExceptionResult -> {
            
                homeState = homeState.copy(
                    billing = homeState.billing.copy(isLoading = false, isError = true)
                )
                interactor.reportBillingError(fetchBilling.exception.code.toString(), fetchBilling.exception.message, 209)

            }
        }
    }

    private suspend fun fetchHomeSumaryData() {
        val fetchServicesSummary = homePlanModel.fetchServicesSummary(session().accountId)

        when (fetchServicesSummary) {
            is SuccessResult -> {
                homeState = homeState.copy(
                    servicesSummary = homeState.servicesSummary.copy(data = fetchServicesSummary.data, isLoading = false)
                )
            }
            is LoadingResult -> {
                homeState = homeState.copy(
                    servicesSummary = homeState.servicesSummary.copy(isLoading = false)
                )

                // A LoadingResult here clears isLoading without setting isError and reports a
                // generic error, while billing reports nothing in the same case.
                interactor.reportGenericError()

            }
            is ErrorResult -> {
                // When the error notifies, the popup is shown and the summary is marked as an
                // error, but no services error is reported.
                if (fetchServicesSummary.shouldNotify) {
                    showError(resultState, fetchServicesSummary.code, fetchServicesSummary.message)
                    homeState = homeState.copy(
                        servicesSummary = homeState.servicesSummary.copy(isLoading = false, isError = true)
                    )
                } else {
                    homeState = homeState.copy(
                        servicesSummary = homeState.servicesSummary.copy(isLoading = false, isError = true)
                    )
                    // Only the non-notifying error path reaches the services error report, so each
                    // error is either shown to the user or reported, never both.
                    interactor.reportServicesError(fetchServicesSummary.code, fetchServicesSummary.code, fetchServicesSummary.message)

                }
            }
            is ExceptionResult -> {
                homeState = homeState.copy(
                    servicesSummary = homeState.servicesSummary.copy(isLoading = false, isError = true)
                )
                // Here 209 goes in the first argument, whereas the ErrorResult path above passes
                // the result code there.
                interactor.reportServicesError(209, fetchServicesSummary.exception.code, fetchServicesSummary.exception.message)
            }
        }
    }
    
    /**
     * Delegar analytics al Interactor
     * Comandos directos para logging
     */
    fun logEvent(message: String, element: String) {
        // The logging and tracking methods below only forward to the interactor and leave the
        // dashboard state unchanged.
        interactor.logEvent(message, element)
    }
    
    fun logMessage(message: String) {
        interactor.logMessage(message)
    }
    
    /**
     * Delegar analytics al Interactor
     * Comandos directos para tracking
     */
    fun trackComponent(component: String) {
        interactor.trackComponent(component)
    }
    
    fun trackBenefits(benefits: List<Notification>) {
        interactor.trackBenefits(benefits)
    }
    
    /**
     * Actualiza los accesos rápidos del estado exitoso actual
     */
    override fun onQuickAccessFetched(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String
    ) {
        // The update applies only when a success is already published; with no success, only the
        // error message is shown and finishLoading is not called.
        val currentSuccess = resultState.value as? SuccessState<HomeState>
        if (currentSuccess != null) {
            // Actualizar el estado con la lista recibida
            resultState.value = SuccessState(
                currentSuccess.data.copy(
                    quickAccess = currentSuccess.data.quickAccess.copy(
                        content = quickAccessList
                    )
                )
            )
            // resultState is rewritten directly, without changing homeState; a later refreshHome
            // still keeps this list, because it reads quick access from resultState.
            showMessage(successMessage)
            finishLoading()
        } else {
            showMessage(errorMessage)
        }
    }

}
