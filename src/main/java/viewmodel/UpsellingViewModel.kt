/*
 * Holds the line and plan codes set by the screen, then loads either the movable plans
 * (loadContent) or a suggested plan's detail (load) in viewModelScope, each followed by the line's
 * alsalor status, so the status always arrives after the plan answer. loadingState covers only the
 * plan request, not the status one. Each load stores itself as retryAction, so retry repeats
 * whichever of the two ran last. The tracker gets screen name, message and section from the
 * setters and sends interaction events under SECTION.
 */
package viewmodel

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Failure
import app.core.shared.base.data.result.Success
import app.model.MobileService
import app.session.UserSession
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.repository.plan.PlanRepository
import common.ApiErrorState
import common.EmptyState
import common.ErrorState
import common.SuccessState
import kotlinx.coroutines.launch
import repository.UpsellingRepository
import w9.State

/**
 * View model of the older plan-change screens of view/extras/alsalor: the plans a line can move
 * to (AlsalorActivity) and a suggested plan's detail (AlsalorDetailActivity), each with the line's
 * alsalor status, whose banner holds the change back. Plans and detail come through the plan
 * repository, the status through the upselling repository; answers are posted as States (an HTTP
 * error as ApiErrorState with its code and message).
 */
class UpsellingViewModel(
    private val planRepository: PlanRepository,
    private val upsellingRepository: UpsellingRepository,
    private val tracker: AnalyticsTracker = AnalyticsTracker(SECTION)
) : ViewModel() {

    /**
     * Receives the whole list, current plan included; plans and selectedPlan hold the split.
     */
    val plansResult = MutableLiveData<State<List<PlanAvailable>>>()
    val statusResult = MutableLiveData<State<AlsalorStatus>>()
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Written only by load and read through planState.
     */
    private val planDetail = MutableLiveData<State<PlanAvailableDetail>>()
    /**
     * Starts as an empty ApiErrorState, so errorState has a value before any failure; only load's
     * Error and Failure branches replace it.
     */
    private val lastError = MutableLiveData<ApiErrorState<Any>>(ApiErrorState())

    /** The plans the line can change to, without the current one. */
    var plans: List<PlanAvailable> = emptyList()
        private set

    /** The line's current plan among the loaded ones. */
    var selectedPlan: PlanAvailable? = null
        private set

    /**
     * Reading it before setSession throws UninitializedPropertyAccessException.
     */
    lateinit var session: UserSession
        private set
    /**
     * Shared by both loads and the status request; whichever of selectService, setService or
     * setSuggestedPlan ran last decides it.
     */
    private var lineNumber = ""
    /**
     * Read only by loadContent; setSuggestedPlan leaves it as it was.
     */
    private var planCode = ""
    private var suggestedPlanCode = ""
    private var plan: PlanAvailableDetail? = null
    /**
     * A no-op until a load runs, so retry before any load does nothing.
     */
    private var retryAction: () -> Unit = {}

    fun setSession(userSession: UserSession) {
        session = userSession
    }

    fun selectService(service: MobileService) {
        lineNumber = service.serviceId
    }

    /**
     * Changes only the line; planCode keeps its previous value.
     */
    fun setService(service: MobileService) = selectService(service)

    fun setService(lineNumber: String, planCode: String) {
        this.lineNumber = lineNumber
        this.planCode = planCode
    }

    fun setServiceInfo(serviceName: String, screenName: String) {
        tracker.screenName = screenName
        tracker.message = serviceName
    }

    fun setSuggestedPlan(lineNumber: String, planCode: String) {
        this.lineNumber = lineNumber
        suggestedPlanCode = planCode
    }

    /** The plans and the status of the line set with setService. */
    fun loadContent() {
        retryAction = ::loadContent
        viewModelScope.launch {
            loadingState.value = true
            // An empty answer is posted as an API error with code 204, and a Failure as a plain
            // ErrorState without its cause.
            when (val result = planRepository.getPlans(lineNumber, planCode)) {
                is Success -> {
                    // Example: an answer [A current, B, C] gives plans [B, C] and selectedPlan A;
                    // with no current plan selectedPlan becomes null.
                    plans = result.data.filter { !it.isCurrent }
                    selectedPlan = result.data.firstOrNull { it.isCurrent }
                    plansResult.value = SuccessState(result.data)
                }
                is Empty -> plansResult.value = ApiErrorState(204)
                is Error -> plansResult.value = ApiErrorState(message = result.message)
                is Failure -> plansResult.value = ErrorState()
            }
            // Cleared before the status request, so the loader hides while the status is still on
            // its way; the status is requested whatever the plan outcome.
            loadingState.value = false
            loadStatus()
        }
    }

    /** The suggested plan's detail and the line's status. */
    fun load() {
        retryAction = ::load
        viewModelScope.launch {
            loadingState.value = true
            // Empty gives EmptyState and leaves lastError untouched; both Error and Failure become
            // ApiErrorState with only the message and also update lastError.
            planDetail.value = when (val result = planRepository.fetchPlanAvailableDetail(lineNumber, suggestedPlanCode)) {
                is Success -> SuccessState(result.data)
                is Empty -> EmptyState()
                is Error -> ApiErrorState<PlanAvailableDetail>(message = result.message).also { lastError.value = ApiErrorState(message = result.message) }
                is Failure -> ApiErrorState<PlanAvailableDetail>(message = result.message).also { lastError.value = ApiErrorState(message = result.message) }
            }
            loadingState.value = false
            loadStatus()
        }
    }

    fun retry() = retryAction()

    /**
     * Suspends in the caller's coroutine, so it runs strictly after the plan request; HTTP errors
     * keep their code, failures their exception.
     */
    private suspend fun loadStatus() {
        statusResult.value = when (val result = upsellingRepository.getAlsalorStatus(lineNumber)) {
            is ServiceSuccess -> SuccessState(result.data)
            is ServiceEmpty -> EmptyState()
            is ServiceHttpError -> ApiErrorState(result.code, result.message)
            is ServiceFailure -> ErrorState(result.exception)
        }
    }

    fun planState(): LiveData<State<PlanAvailableDetail>> = planDetail

    fun alsalorStatusState(): LiveData<State<AlsalorStatus>> = statusResult

    fun loadingState(): LiveData<Boolean> = loadingState

    /** The last error of the detail, for the error screen's text. */
    fun errorState(): ApiErrorState<Any> = lastError.value ?: ApiErrorState()

    /**
     * Keeps the chosen detail and reports a view interaction titled with it.
     */
    fun setPlan(detail: PlanAvailableDetail) {
        plan = detail
        tracker.trackUIInteractionComponent(detail.title, SECTION, "view")
    }

    fun setLoaderMessage(message: String) {
        tracker.message = message
    }

    /**
     * Looks the index up in the list passed in, not in plans; an index outside it, such as 3 in a
     * three-item list, sends nothing.
     */
    fun selectPlan(index: Int, plans: List<PlanAvailable>) {
        val selected = plans.getOrNull(index) ?: return
        tracker.trackUIInteractionComponent(selected.title, SECTION, "select")
    }

    /**
     * Overwrites the tracker's section with pageType; interaction events still pass SECTION
     * explicitly.
     */
    fun trackPage(screenName: String, serviceName: String, pageType: String) {
        tracker.screenName = screenName
        tracker.section = pageType
        tracker.message = serviceName
    }

    fun onPlansShown() = tracker.trackScreen()

    /**
     * A null title is sent as an empty string.
     */
    fun showBannerInfo(title: String?) = tracker.trackUIInteractionComponent(title.orEmpty(), SECTION, "info")

    fun showBannerAction(title: String?, actionName: String) =
        tracker.trackUIInteractionComponent(title.orEmpty(), SECTION, actionName)

    private companion object {
        // The tracker's default section and the section of every interaction event sent here.
        const val SECTION = "cambio de plan"
    }
}
