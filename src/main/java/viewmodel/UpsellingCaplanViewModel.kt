/*
 * Holds one plan-change flow: the line number in a StateFlow, the cached plan list, the plan shown
 * and the plan picked, and one LiveData per request. Every request goes through load, which
 * launches in viewModelScope, so pending requests end with the view model. The plans cached by a
 * successful loadAvailablePlans feed getAvailablePlans, getCurrentPlan and the impressions of
 * onPlansLoaded, so these give empty results before that. setSession must come before getSession,
 * which reads a lateinit and throws otherwise.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.model.MobileService
import app.session.UserSession
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanCaplanRequestChange
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import common.ApiErrorState
import common.EmptyState
import common.ErrorState
import common.LoadingState
import common.State
import common.SuccessState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.UpsellingRepository

/**
 * View model of the caplan plan-change screens (the plans of a line, a plan's detail and the
 * change's confirmation): it loads through the repository, posts each answer as a State (an HTTP
 * error as ApiErrorState with its code and message, no content as EmptyState) and reports the
 * screens' events through the tracker.
 */
class UpsellingCaplanViewModel(
    private val repository: UpsellingRepository,
    private val tracker: AnalyticsTracker
) : ViewModel() {

    private val plansState = MutableLiveData<State<List<PlanCaplanAvailable>>>()
    val alsalorStatus = MutableLiveData<State<AlsalorStatus>>()
    val planDetail = MutableLiveData<State<PlanCaplanAvailableDetail>>()
    private val planChange = MutableLiveData<State<PlanChangeResponse>>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts empty and is read by loadAlsalorStatus, so setMobileService or selectMobileService
     * must run first or the status is asked for an empty line.
     */
    private val lineNumber = MutableStateFlow("")

    private var plans: List<PlanCaplanAvailable> = emptyList()
    private var shownPlan: PlanCaplanAvailableDetail? = null
    private var selectedPlan: PlanCaplanAvailableDetail? = null

    /** The signed-in session, for the links of the status banner. */
    private lateinit var session: UserSession

    fun getPlansState(): LiveData<State<List<PlanCaplanAvailable>>> = plansState

    fun getAlsalorStatusState(): LiveData<State<AlsalorStatus>> = alsalorStatus

    fun getLoading(): LiveData<Boolean> = loading

    fun planChangeState(): LiveData<State<PlanChangeResponse>> = planChange

    fun lineNumber(): StateFlow<String> = lineNumber

    fun getScreenName(): String = tracker.screenName

    fun getSession(): UserSession = session

    fun setSession(userSession: UserSession) {
        session = userSession
    }

    fun setMobileService(mobileService: MobileService) {
        lineNumber.value = mobileService.serviceId
    }

    fun selectMobileService(mobileService: MobileService) = setMobileService(mobileService)

    /** The plans the line can change to, without the current one. */
    fun getAvailablePlans(): List<PlanCaplanAvailable> = plans.filter { !it.isCurrent }

    fun getCurrentPlan(): PlanCaplanAvailable? = plans.firstOrNull { it.isCurrent }

    fun setPlanDetail(plan: PlanCaplanAvailableDetail) {
        shownPlan = plan
    }

    fun setPlanAvailable(plan: PlanCaplanAvailableDetail?) {
        selectedPlan = plan
    }

    fun planAvailable(): PlanCaplanAvailableDetail? = selectedPlan

    fun loadAvailablePlans(lineNumber: String, planCode: String) = load(plansState) {
        // Only a success replaces the cached plans; an error or empty answer leaves the earlier
        // list in place for getAvailablePlans and getCurrentPlan.
        repository.getAvailablePlans(lineNumber, planCode).also { if (it is ServiceSuccess) plans = it.data }
    }

    fun loadPlanDetail(lineNumber: String, planCode: String?) = load(planDetail) {
        repository.getPlanDetail(lineNumber, planCode)
    }

    /**
     * Takes the line from the StateFlow instead of a parameter, and skips the loading flags so the
     * shared loading value is not touched by the status request.
     */
    fun loadAlsalorStatus() = load(alsalorStatus, showLoading = false) {
        repository.getAlsalorStatus(lineNumber.value)
    }

    fun requestPlanChange(lineNumber: String, request: PlanCaplanRequestChange) = load(planChange) {
        repository.changePlan(lineNumber, request)
    }

    /**
     * With showLoading, loading turns true and the target gets LoadingState(true) before the
     * request runs, and loading turns false once the result is posted.
     */
    private fun <T> load(target: MutableLiveData<State<T>>, showLoading: Boolean = true, request: suspend () -> ApiResult<T>) {
        viewModelScope.launch {
            if (showLoading) {
                loading.value = true
                target.value = LoadingState(true)
            }
            // An HTTP error keeps its code and message for the screen; a failure keeps its
            // exception in ErrorState.
            target.value = when (val result = request()) {
                is ServiceSuccess -> SuccessState(result.data)
                is ServiceEmpty -> EmptyState()
                is ServiceHttpError -> ApiErrorState(result.code, result.message)
                is ServiceFailure -> ErrorState(result.exception)
            }
            if (showLoading) loading.value = false
        }
    }

    fun onScreenCreated() = tracker.trackScreen()

    /**
     * Impression indices count only the plans other than the current one: with plans [current, A,
     * B], A is sent at index 0 and B at index 1.
     */
    fun onPlansLoaded() {
        tracker.trackScreen()
        getAvailablePlans().forEachIndexed { index, plan ->
            tracker.trackItemImpressions(plan.toItem(index), plan.title, PLANS_LIST, CURRENCY, SECTION)
        }
    }

    /**
     * A position outside the given list is ignored. The value sent is the tax-included plan charge
     * converted to Double, the same price toItem puts on the item.
     */
    fun trackPlanSelected(position: Int, list: List<PlanCaplanAvailable>) {
        val plan = list.getOrNull(position) ?: return
        tracker.trackItemsSelected(CURRENCY, plan.price.planCharge.totalWithTaxAmount.value.toDouble(), listOf(plan.toItem(position)), plan.title, PLANS_LIST)
    }

    /**
     * A collapsed section is reported as contract, an open one as expand.
     */
    fun trackCurrentPlanToggle(isCollapsed: Boolean, label: String) =
        tracker.trackUIInteractionComponent(label, SECTION, if (isCollapsed) "contract" else "expand")

    fun trackClick(label: String) = tracker.trackUIInteraction(label)

    fun trackButtonClick(label: String) = tracker.trackUIInteraction(label)

    fun trackConfirmationShown() = tracker.trackScreen()

    /**
     * trim drops the trailing space when currentPlanName is empty, so a title T with an empty name
     * sends just T.
     */
    fun trackPlanChangeSuccess(plan: PlanCaplanAvailableDetail, currentPlanName: String) =
        tracker.trackSnackBarOperationSuccess("${plan.title} $currentPlanName".trim())

    /**
     * Builds the analytics item used by both impressions and selections, with planCode as item id
     * and the tax-included charge as price.
     */
    private fun PlanCaplanAvailable.toItem(index: Int) = tracker.getBundleItem(
        itemListName = PLANS_LIST,
        itemName = title,
        creativeName = SECTION,
        index = index,
        itemId = planCode,
        price = price.planCharge.totalWithTaxAmount.value.toDouble()
    )

    private companion object {
        const val PLANS_LIST = "planes"
        const val SECTION = "cambio de plan"
        const val CURRENCY = "ARS"
    }
}
