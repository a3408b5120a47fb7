/*
 * Loads the plans a line can switch to and submits a plan change, publishing each request's
 * progress as Resource states in LiveData. fetchPlans stores the fetched list in plans, and
 * getCurrentPlan and getNonCurrentPlans read that list, so the lookups only reflect a fetch that
 * has succeeded. selectedPlan and selectedMobileService are holders that callers fill; this class
 * never reads them. Both requests launch on Dispatchers.Main and map the repository's four result
 * kinds to the same four states.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Failure
import app.core.shared.base.data.result.Success
import ar.com.zalvafen.galnorix.repository.plan.PlanRepository as AlsalorPlanRepository
import app.model.MobileService as LineService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlsalorPlanViewModel(private val model: AlsalorPlanRepository) : ViewModel(), CoroutineScope {

    /**
     * No dispatcher and never cancelled, as in the other extras ViewModels; each launch below
     * names Dispatchers.Main, since the LiveData .value writes need the main thread.
     */
    override val coroutineContext: CompletableJob = Job()
    val plansResult = MutableLiveData<Resource<List<PlanAvailable>>>()
    val planChangeResult = MutableLiveData<Resource<Any>>()
    var selectedPlan: PlanAvailableDetail? = null
    // Last successfully fetched plans, used by the current/non-current lookups
    private var plans: List<PlanAvailable> = emptyList()
    /**
     * Reading this before a caller assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var selectedMobileService: LineService

    fun fetchPlans(planId: String, currentPlanCode: String) {
        launch(Dispatchers.Main) {
            plansResult.value = LoadingState(true)
            val result = model.getPlans(planId, currentPlanCode)
            when (result) {
                is Empty -> plansResult.value = FailureState()
                is Success -> {
                    // The list is cached only on Success, so an Empty, Error or Failure leaves the
                    // previous list in place for the lookups below.
                    plans = result.data
                    plansResult.value = SuccessState(result.data)
                }
                is Error -> plansResult.value = IdleState(result.message)
                is Failure -> plansResult.value = ErrorState(result.message, result.throwable)
            }
        }
    }

    /**
     * Returns null before the first successful fetch or when no plan is flagged current; if
     * several plans are flagged, the first in list order wins.
     */
    fun getCurrentPlan(): PlanAvailable? = plans.firstOrNull { it.isCurrent }
    fun getNonCurrentPlans(): List<PlanAvailable> = plans.filter { !it.isCurrent }

    fun postPlanChangeRequest(
        planCode: String,
        lineNumber: String,
        market: String,
        planRequestChange: PlanRequestChange
    ) {
        launch(Dispatchers.Main) {
            planChangeResult.value = LoadingState(true)
            val result = model.postPlanChange(
                planCode,
                lineNumber,
                market,
                planRequestChange
            )

            // The result mapping mirrors fetchPlans, but nothing is cached here, so a successful
            // change leaves plans with its earlier contents until fetchPlans runs again.
            when (result) {
                is Empty -> planChangeResult.value = FailureState()
                is Success -> planChangeResult.value = SuccessState(result.data)
                is Error -> planChangeResult.value = IdleState(result.message)
                is Failure -> planChangeResult.value = ErrorState(result.message, result.throwable)
            }
        }
    }
}
