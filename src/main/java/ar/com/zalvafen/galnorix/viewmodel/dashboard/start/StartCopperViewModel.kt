/*
 * Keeps the state of the copper-service home screen for Compose and loads it by fetching billing,
 * copper summary and quick-access data in parallel. Each fetcher turns its result into a new copy
 * of the shared `home` snapshot. fetchHome and refreshHome first reset `home`, then start the
 * fetchers as async jobs in viewModelScope and wait for all of them. Only after that is `home`
 * published to homeState as a SuccessState. onQuickAccessResult and refreshHome both read the last
 * published state, so they only use old data after a successful load.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.start

import A5.MainModel
import B4.HomeInteractorContract
import D5.DataCleanModel
import Eh.ServiceModel
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import N5.CopperModel
import P5.QuickAccessModel
import androidx.compose.runtime.State as ComposeState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.viewmodel.dashboard.BaseDashboardViewModel
import com.zendalix.mobile.commons.api.model.ServiceType
import k8.CarouselState
import k8.FetchFlags
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import l8.QuickAccessState
import n8.BenefitsState
import n8.DashboardUiState
import q8.CopperSummaryState
import q8.HomeUiState
import w5.BillingModel
import w9.LoadingState
import w9.State
import w9.SuccessState

class StartCopperViewModel(
    private val copperModel: CopperModel,
    private val billingModel: BillingModel,
    private val quickAccessModel: QuickAccessModel,
    dataCleanModel: DataCleanModel,
    private val interactor: HomeInteractorContract,
    mainModel: MainModel
) : BaseDashboardViewModel(
    quickAccessModel,
    mainModel,
    dataCleanModel,
    interactor
) {
    private val serviceType: ServiceType = ServiceType.COPPER
    /**
     * Backs dashboardState. In this class only the benefits entry is changed: refreshHome sets
     * startLoading to false and resetDashboard sets it to true.
     */
    private val mutableDashboardState = mutableStateOf(DashboardUiState())
    val dashboardState: ComposeState<DashboardUiState>
        get() = mutableDashboardState

    /**
     * Stays LoadingState(true) until the first fetch finishes and publishes, so observers see
     * loading before any data.
     */
    private val mutableHomeState = mutableStateOf<State<HomeUiState>>(LoadingState(true))
    val homeState: ComposeState<State<HomeUiState>>
        get() = mutableHomeState
    /**
     * Working snapshot that the fetchers write into. The UI cannot see it until a fetch run copies
     * it into mutableHomeState. Because each write is `home = home.copy(...)` made after the
     * awaited load returns, each job keeps the fields the other jobs already set.
     */
    private var home = HomeUiState()

    override fun getLogScreenName(): String {
        return "HOME"
    }

    override fun getDefaultMessage(): String {
        return ""
    }

    override fun currentServiceType(): ServiceType {
        return ServiceType.COPPER
    }

    override fun currentServiceId(): String {
        return serviceModel.id
    }

    /**
     * Patches only the quick-access content of an already published SuccessState and keeps every
     * other field. In any other state, for example while still LoadingState, the list is dropped
     * and only errorMessage is shown.
     */
    override fun onQuickAccessResult(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String
    ) {
        (mutableHomeState.value as? SuccessState<HomeUiState>)?.let { current ->
            mutableHomeState.value = SuccessState(
                current.value.copy(
                    quickAccess = current.value.quickAccess.copy(content = quickAccessList)
                )
            )
            showMessage(successMessage)
            finishLoading()
        } ?: run {
            showMessage(errorMessage)
        }
    }

    /**
     * Every branch clears billing.isLoading. Only the exception and error branches set isError,
     * and both report through the interactor first: the exception branch reports with the fixed
     * code 209, and the error branch reports with the result's own code.
     */
    private suspend fun fetchBillingData() {

        when (val result = billingModel.loadBilling(serviceModel.id)) {
            is ExceptionResult -> {
                interactor.reportBillingError(
                    title = result.error.code.toString(),
                    description = result.error.message,
                    error = 209
                )
                home = home.copy(billing = home.billing.copy(isLoading = false, isError = true))
            }
            is LoadingResult -> home = home.copy(billing = home.billing.copy(isLoading = false))
            is SuccessResult -> {
                home = home.copy(billing = home.billing.copy(isLoading = false, summary = result.data))
            }
            is ErrorResult -> {
                interactor.reportBillingError(
                    title = result.code.toString(),
                    description = result.message,
                    error = result.code
                )
                // Billing is marked failed whether or not the error is retryable.
                if (result.retryable) emitError(mutableHomeState, result.code, result.message)
                home = home.copy(billing = home.billing.copy(isLoading = false, isError = true))
            }
        }
    }

    /**
     * Matches fetchBillingData, with two differences. A LoadingResult still calls
     * reportSummaryError with its default arguments. The summary error reports pass the code as
     * both status and title.
     */
    private suspend fun fetchCopperSumaryData() {
        when (val result = copperModel.loadSummary(serviceModel.id)) {
            is ExceptionResult -> {
                interactor.reportSummaryError(
                    status = 209,
                    title = result.error.code,
                    description = result.error.message
                )
                home =
                    home.copy(copperSummary = home.copperSummary.copy(isLoading = false, isError = true))
            }
            is LoadingResult -> {
                interactor.reportSummaryError()
                home = home.copy(copperSummary = home.copperSummary.copy(isLoading = false))
            }
            is SuccessResult -> {
                home = home.copy(copperSummary = home.copperSummary.copy(isLoading = false, summary = result.data))
            }
            is ErrorResult -> {
                interactor.reportSummaryError(
                    status = result.code,
                    title = result.code,
                    description = result.message
                )
                // As with billing, the summary is marked failed whether or not the error is
                // retryable; a retryable one also emits an error state.
                if (result.retryable) emitError(mutableHomeState, result.code, result.message)
                home =
                    home.copy(copperSummary = home.copperSummary.copy(isLoading = false, isError = true))
            }
        }
    }

    /**
     * Loads with the screen name "HOME" and the copper service type. Unlike billing and the
     * summary, a LoadingResult here sets isError to true, so the quick-access section is shown as
     * failed.
     */
    private suspend fun fetchQuickAccessData() {
        when (val result = quickAccessModel.loadQuickAccess(serviceModel.id, "HOME", serviceType = ServiceType.COPPER)) {
            is ExceptionResult -> {
                interactor.reportQuickAccessError(
                    title = result.error.code.toString(),
                    description = result.error.message,
                    error = 209
                )
                home =
                    home.copy(quickAccess = home.quickAccess.copy(isLoading = false, isError = true))
            }
            is LoadingResult -> home =
                home.copy(quickAccess = home.quickAccess.copy(isLoading = false, isError = true))
            is SuccessResult -> {
                home = home.copy(quickAccess = home.quickAccess.copy(isLoading = false, content = result.data))
            }
            is ErrorResult -> {
                interactor.reportQuickAccessError(
                    title = result.code.toString(),
                    description = result.message,
                    error = result.code
                )
                // Quick access is marked failed after a retryable error as well, matching billing
                // and the summary.
                if (result.retryable) emitError(mutableHomeState, result.code, result.message)
                home =
                    home.copy(quickAccess = home.quickAccess.copy(isLoading = false, isError = true))
            }
        }
    }

    /**
     * Sets loading before anything runs. Which jobs start depends only on the flags of the freshly
     * built HomeUiState, so the default FetchFlags decide whether billing and the service data are
     * fetched.
     */
    fun fetchHome() {
        setLoading(true)
        home = HomeUiState(benefits = defaultBenefits())

        viewModelScope.launch {
            val jobs = mutableListOf<Deferred<Unit>>()
            if (home.flags.billingEnabled) {
                jobs += async { fetchBillingData() }
            }
            if (!home.flags.skipServiceData) {
                jobs += async { fetchCopperSumaryData() }
                jobs += async { fetchQuickAccessData() }
            }

            // Waits for every fetcher so that the snapshot is complete when it is published. If a
            // job throws, awaitAll rethrows it, and then neither setLoading(false) nor the publish
            // below runs.
            jobs.awaitAll()
            setLoading(false)

            mutableHomeState.value = SuccessState(home)
        }
    }

    /**
     * Reloads without calling setLoading. It reuses the quick accesses already on screen, and when
     * it finishes it marks the benefits as no longer starting to load.
     */
    fun refreshHome() {
        home = HomeUiState(benefits = defaultBenefits())
        // Captured before the coroutine starts, so it holds the state published by the last load
        // and not the `home` that was just reset.
        val current = (mutableHomeState.value as? SuccessState<HomeUiState>)

        viewModelScope.launch {
            val jobs = mutableListOf<Deferred<Unit>>()
            if (home.flags.billingEnabled) {
                jobs += async { fetchBillingData() }
            }
            if (!home.flags.skipServiceData) {
                jobs += async { fetchCopperSumaryData() }

                // Quick accesses already shown are kept instead of being fetched again
                val quickAccess =
                    current?.value?.quickAccess
                        ?: QuickAccessState(isError = true)

                // Without an earlier SuccessState, the fallback QuickAccessState(isError = true)
                // is checked instead. A fetch starts only when the content is null or empty;
                // otherwise the previous quick-access state is copied in unchanged.
                if (quickAccess.content.isNullOrEmpty()) {
                    jobs += async { fetchQuickAccessData() }
                } else {
                    home = home.copy(quickAccess = quickAccess)
                }
            } else {
                // When service data is skipped, the carousel, summary, quick access and flags go
                // back to their defaults, and only billing may still be fetched.
                home = home.copy(
                    carousel = CarouselState(),
                    copperSummary = CopperSummaryState(),
                    quickAccess = QuickAccessState(),
                    flags = FetchFlags()
                )
            }

            jobs.awaitAll()

            mutableHomeState.value = SuccessState(home)
            // Runs after the publish, so benefits stop loading only once the refreshed home is
            // visible.
            mutableDashboardState.value = mutableDashboardState.value.copy(
                benefits = BenefitsState(startLoading = false)
            )
        }
    }

    fun resetDashboard() {
        // Runs the base clearState, then sets benefits back to startLoading = true, which
        // refreshHome later turns off.
        clearState()
        mutableDashboardState.value = mutableDashboardState.value.copy(benefits = BenefitsState(startLoading = true))
    }

    fun onServiceSelected(service: ServiceModel) {
        selectService(service)
    }

    fun onComponentSelected(component: String) {
        interactor.openComponent(component)
    }
}
