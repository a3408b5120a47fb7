/*
 * Builds the home-service dashboard by running a set of concurrent fetches for billing summary,
 * benefits carousel, home summary, appointment status and quick access in viewModelScope. Each
 * fetch writes its own slice of the shared homeData copy, clearing its loading flag and setting
 * hasError when it fails. Once every job is awaited, the whole HomeData is published as a
 * SuccessState through quickAccessState. initialize must run before fetchHome or refreshHome,
 * because the fetches read the lateinit countryCode, country and product. refreshHome differs from
 * fetchHome in that it keeps quick access items already on screen.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.start

import main.MainModel
import interactor.HomeInteractor
import dataclean.DataCleanModel
import service.ServiceModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import result.ErrorResult
import result.ExceptionResult
import result.LoadingResult
import result.SuccessResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import benefit.BenefitModel
import homeplan.HomePlanModel
import quickaccess.QuickAccessModel
import homestatus.HomeStatusModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.viewmodel.dashboard.BaseDashboardViewModel
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import appointment.AppointmentState
import carousel.CarouselState
import quickaccessui.QuickAccessState
import dashboardui.BenefitsState
import dashboardui.DashboardUiState
import billingmapper.BillingSummaryMapper
import homedata.HomeData
import homedata.ServicesSummaryState
import billing.BillingModel
import common.LoadingState
import state.State
import common.SuccessState

class StartHomeViewModel(
    private val benefitModel: BenefitModel,
    private val quickAccessModel: QuickAccessModel,
    private val billingModel: BillingModel,
    private val homePlanModel: HomePlanModel,
    private val homeStatusModel: HomeStatusModel,
    dataCleanModel: DataCleanModel,
    private val interactor: HomeInteractor,
    mainModel : MainModel
) : BaseDashboardViewModel(
	quickAccessModel,
	mainModel,
	dataCleanModel,
	interactor
) {
	/**
	 * Fixed to HOME; its jsonProperty is the billing key, and it is also passed to the quick
	 * access request.
	 */
	private val serviceType = ServiceType.HOME
	/**
	 * Holds banner title, plan id, service name and benefits flag; getPlanId and the quick access
	 * fetch read planId from here.
	 */
	private val uiState = mutableStateOf(DashboardUiState())
	val uiStateFlow: androidx.compose.runtime.State<DashboardUiState> get() = uiState

	override fun getBannerTitle(): String {
		return uiState.value.bannerTitle
	}

	override fun getServiceType(): ServiceType {
		return ServiceType.HOME
	}

	override fun getServiceName(): String{
		return "HOME"
	}

	/**
	 * Set by initialize from the service's serviceType.jsonProperty and sent with the benefits
	 * request; reading it before initialize throws UninitializedPropertyAccessException.
	 */
	lateinit var product: String
	override fun getPlanId(): String = uiState.value.planId

	lateinit var countryCode: String
	lateinit var country: String
	/**
	 * When false, fetchHome and refreshHome skip the benefits job, so the carousel slice keeps its
	 * default state.
	 */
	var showBenefitBanner: Boolean = false

	fun trackEvent(message: String, element: String) {
		interactor.trackEvent(message, element)
	}

	fun trackScreen(message: String) {
		interactor.trackScreen(message)
	}


	/**
	 * Starts as LoadingState(init = true) and becomes SuccessState only after a fetchHome or
	 * refreshHome batch finishes; it is also handed to showErrorState when an ErrorResult has
	 * showError set.
	 */
	private val quickAccessState: MutableState<State<HomeData>> = mutableStateOf(LoadingState(init = true))
	val quickAccessFlow: androidx.compose.runtime.State<State<HomeData>> get() = quickAccessState

	/**
	 * Working copy that the fetch jobs update one slice at a time; the UI only sees it once it is
	 * wrapped in quickAccessState.
	 */
	var homeData: HomeData = HomeData()

	override fun onQuickAccessLoaded(
		quickAccessList: List<QuickAccessApiModel>,
		successMessage: String,
		errorMessage: String
	) {
		// Items are merged only into an existing SuccessState. For example, before the first fetch
		// completes the state is still LoadingState, so the list is dropped and errorMessage is
		// shown instead.
		quickAccessState.value.let { state ->
			if (state is SuccessState) {
				quickAccessState.value = SuccessState(
					state.data.copy(
						quickAccessState = state.data.quickAccessState.copy(
							content = quickAccessList
						)
					)
				)
				showMessage(successMessage)
				notifyQuickAccessLoaded()
				return
			}
		}
		showMessage(errorMessage)
	}

	/**
	 * Every outcome other than SuccessResult ends loading with hasError set; only an ErrorResult
	 * with showError also surfaces an error state.
	 */
	private suspend fun fetchAppointmentStatusData() {
		when (val appointmentResult = homeStatusModel.getAppointmentStatus(session().accountId)) {
			is SuccessResult -> {
				homeData = homeData.copy(
					appointmentState = homeData.appointmentState.copy(
						isLoading = false,
						appointment = appointmentResult.data
					)
				)
			}

			is ErrorResult -> {
				if (appointmentResult.showError) showErrorState(
					quickAccessState,
					appointmentResult.code,
					appointmentResult.message
				)
				homeData = homeData.copy(
					appointmentState = homeData.appointmentState.copy(
						isLoading = false,
						hasError = true
					)
				)
			}

			is LoadingResult -> {
				homeData = homeData.copy(
					appointmentState = homeData.appointmentState.copy(
						isLoading = false,
						hasError = true
					)
				)
			}

			is ExceptionResult -> {
				homeData = homeData.copy(
					appointmentState = homeData.appointmentState.copy(
						isLoading = false,
						hasError = true
					)
				)
			}
		}
	}

	private suspend fun fetchBenefitsData() {
		// The benefits request uses the literal "CAROUSEL" and the country values stored by
		// initialize.
		when (val result =
			benefitModel.getBenefits(
				session().accountId,
				countryCode,
				country,
				"CAROUSEL",
				product
			)) {
			is SuccessResult -> {
				homeData = homeData.copy(
					carouselState = homeData.carouselState.copy(
						isLoading = false,
						items = result.data
					)
				)
			}

			is ErrorResult -> {
				if (result.showError) showErrorState(
					quickAccessState,
					result.code,
					result.message
				)
				homeData = homeData.copy(
					carouselState = homeData.carouselState.copy(
						isLoading = false,
						hasError = true
					)
				)
				// Both error branches report to the interactor, while a LoadingResult only flags
				// the carousel as failed.
				interactor.handleBenefitsError(
					result.code.toString(),
					result.message,
					result.code
				)
			}

			is ExceptionResult -> {
				homeData = homeData.copy(
					carouselState = homeData.carouselState.copy(
						isLoading = false,
						hasError = true
					)
				)
				interactor.handleBenefitsError(
					result.exception.code.toString(),
					result.exception.message,
					209
				)
			}

			is LoadingResult -> {
				homeData = homeData.copy(
					carouselState = homeData.carouselState.copy(
						isLoading = false,
						hasError = true
					)
				)
			}
		}
	}

	private suspend fun fetchBillingData() {
		when (val result =
			billingModel.getBillingSummary(session().accountId, serviceType.jsonProperty)) {
			is SuccessResult -> {
				// The summary field is replaced with the mapper's output, which is built from the
				// whole billing result.
				val summary = result.data.copy(summary = BillingSummaryMapper.toSummary(result.data))
				homeData = homeData.copy(billingState = homeData.billingState.copy(isLoading = false, billing = summary))
			}

			is LoadingResult -> {
				// Unlike the other fetches, a LoadingResult here clears loading without setting
				// hasError.
				homeData = homeData.copy(billingState = homeData.billingState.copy(isLoading = false))
			}

			is ErrorResult -> {
				if (result.showError) showErrorState(quickAccessState, result.code, result.message)
				homeData = homeData.copy(billingState = homeData.billingState.copy(isLoading = false, hasError = true))
				interactor.handleBillingError(result.code.toString(), result.message, result.code)
			}

			is ExceptionResult -> {
				homeData = homeData.copy(billingState = homeData.billingState.copy(isLoading = false, hasError = true))
				interactor.handleBillingError(result.exception.code.toString(), result.exception.message, 209)
			}
		}
	}

	private suspend fun fetchHomeSumaryData() {
		when (val result = homePlanModel.getHomeSummary(session().accountId)) {
			is SuccessResult -> {
				homeData = homeData.copy(servicesSummary = homeData.servicesSummary.copy(isLoading = false, summary = result.data))
			}

			is LoadingResult -> {
				homeData = homeData.copy(servicesSummary = homeData.servicesSummary.copy(isLoading = false))
				// The no-argument overload is used here; the error branches below pass their codes
				// in a different order from each other.
				interactor.handleHomeSummaryError()
			}

			is ErrorResult -> {
				if (result.showError) showErrorState(quickAccessState, result.code, result.message)
				homeData = homeData.copy(servicesSummary = homeData.servicesSummary.copy(isLoading = false, hasError = true))
				interactor.handleHomeSummaryError(result.code, result.code, result.message)
			}

			is ExceptionResult -> {
				homeData = homeData.copy(servicesSummary = homeData.servicesSummary.copy(isLoading = false, hasError = true))
				interactor.handleHomeSummaryError(209, result.exception.code, result.exception.message)
			}
		}
	}

	private suspend fun fetchQuickAccessData() {
		// The request uses the planId held in uiState at the moment this job runs.
		when (val result = quickAccessModel.getQuickAccess(
					uiState.value.planId, "HOME", country = country, serviceType = serviceType)) {

			is SuccessResult -> {
				homeData = homeData.copy(
					quickAccessState = homeData.quickAccessState.copy(
						isLoading = false,
						content = result.data
					)
				)
			}

			is ErrorResult -> {
				if (result.showError) showErrorState(quickAccessState, result.code, result.message)
				homeData = homeData.copy(
					quickAccessState = homeData.quickAccessState.copy(
						isLoading = false,
						hasError = true
					)
				)
				interactor.handleQuickAccessError(
					result.code.toString(),
					result.message,
					result.code
				)
			}

			is LoadingResult -> {
				homeData = homeData.copy(
					quickAccessState = homeData.quickAccessState.copy(
						isLoading = false,
						hasError = true
					)
				)
			}

			is ExceptionResult -> {
				homeData = homeData.copy(
					quickAccessState = homeData.quickAccessState.copy(
						isLoading = false,
						hasError = true
					)
				)
				interactor.handleQuickAccessError(
					result.exception.code.toString(),
					result.exception.message,
					209
				)
			}
		}
	}

	fun fetchHome() {
		// A loading flag set here is cleared only after every job has finished.
		setLoading(true)
		// Resets all slices so results from an earlier load can't leak into this one; planState
		// decides which jobs start.
		homeData = HomeData(planState = defaultPlanState())
		// viewModelScope runs on the main dispatcher, so each job's homeData copy happens after
		// its call resumes and does not overwrite another job's slice.
		viewModelScope.launch {
			val jobs = mutableListOf<Deferred<Unit>>()
			// Example: if planState is complete and shouldFetchBilling is false, no job is added,
			// awaitAll returns at once and a HomeData with default slices is published.
			if(homeData.planState.shouldFetchBilling) jobs.add(async {fetchBillingData()})
			if(!homeData.planState.isComplete) {
				if (showBenefitBanner) jobs.add(async { fetchBenefitsData() })
				jobs.add(async { fetchHomeSumaryData() })
				// The appointment status is fetched only for accounts whose session data source is
				// SALESFORCE.
				if (session().dataSourceType == DataSourceType.SALESFORCE) jobs.add(async { fetchAppointmentStatusData() })
				jobs.add(async { fetchQuickAccessData() })
			}
			jobs.awaitAll()
			setLoading(false)
			// Publishing after awaitAll means the UI gets every slice together rather than one at
			// a time.
			quickAccessState.value = SuccessState(homeData)
		}
	}

	fun refreshHome() {
		// No loading indicator is set here, so the screen keeps showing the previous content until
		// the new batch is published.
		homeData = HomeData(planState = defaultPlanState())
		// The previous state is captured before the jobs start so its quick access slice can be
		// carried over.
		val currentState = quickAccessState.value as? SuccessState<HomeData>
		viewModelScope.launch {
			val jobs = mutableListOf<Deferred<Unit>>()
			if(homeData.planState.shouldFetchBilling) jobs.add(async {fetchBillingData()})
			if(!homeData.planState.isComplete) {
				if (showBenefitBanner) jobs.add(async { fetchBenefitsData() })
				jobs.add(async { fetchHomeSumaryData() })
				if (session().dataSourceType == DataSourceType.SALESFORCE) jobs.add(async { fetchAppointmentStatusData() })
				// Reuse the quick access items already shown instead of fetching them again
				if (!currentState?.data?.quickAccessState?.content.isNullOrEmpty()) {
					// The whole previous slice is copied, including its loading and error flags,
					// not just the items.
					homeData =
						homeData.copy(quickAccessState = currentState?.data?.quickAccessState ?: QuickAccessState(hasError = true))
				} else {
					jobs.add(async { fetchQuickAccessData() })
				}
			} else {
				// For a complete plan these slices are reset to empty states explicitly rather
				// than left as defaultPlanState left them.
				homeData = homeData.copy(
					carouselState = CarouselState(),
					servicesSummary = ServicesSummaryState(),
					quickAccessState = QuickAccessState(),
					appointmentState = AppointmentState()
				)
			}
			jobs.awaitAll()
			quickAccessState.value = SuccessState(homeData)
			// Marks benefits as non-empty again, undoing a previous clearBenefits.
			uiState.value = uiState.value.copy(benefitsState = BenefitsState(isEmpty = false))
		}
	}

	fun initialize(
		countryCode: String,
		service: ServiceModel,
		country: String,
		showBenefitBanner: Boolean
	) {
		// The service name goes into uiState before setService is called, and the fetch parameters
		// are stored afterwards.
		uiState.value = uiState.value.copy(serviceName = service.serviceName)
		setService(service)
		this.countryCode = countryCode
		this.country = country
		this.showBenefitBanner = showBenefitBanner
		product = service.serviceType.jsonProperty
	}

	fun clearBenefits() {
		resetBenefitsState()
		// isEmpty stays true until the next refreshHome sets it back to false.
		uiState.value = uiState.value.copy(benefitsState = BenefitsState(isEmpty = true))
	}

	fun showBenefits(benefits: List<Notification>) {
		interactor.showBenefits(benefits)
	}

	fun trackComponent(component: String) {
		interactor.trackComponent(component)
	}
}
