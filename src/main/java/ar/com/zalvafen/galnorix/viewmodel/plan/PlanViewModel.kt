/*
 * Loads a Plan by line number from PlanRepository and publishes loading, success, cached, empty
 * and error outcomes as Resource values in state. Three tracking methods pass straight to
 * PlanAnalyticsInteractor and are independent of the fetch. Work runs in coroutines confined to
 * the main dispatcher through a Job owned by this view model.
 */
package ar.com.zalvafen.galnorix.viewmodel.plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.Plan
import app.core.common.base.analytics.interactor.plan.PlanAnalyticsInteractor
import app.core.common.base.data.result.CachedResult
import app.core.common.base.data.result.EmptyResult
import app.core.common.base.data.result.ErrorResult
import app.core.common.base.data.result.SuccessResult
import app.core.common.base.domain.plan.PlanRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlanViewModel(
    private val model: PlanRepository,
    private val analyticsInteractor: PlanAnalyticsInteractor
) :
    ViewModel(), CoroutineScope {

    lateinit var plan: Plan
    val state = MutableLiveData<Resource<Plan>>()

    private val scope = Job()

    /**
     * This is recomputed on each access, but it always combines the same Job with
     * Dispatchers.Main.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    fun fetchPlanByLineNumber(lineNumber: String) {
        launch {
            state.value = LoadingState(true)
            // EmptyResult gives FailureState with no data, SuccessResult gives SuccessState, and
            // CachedResult gives IdleState. ErrorResult gives ErrorState, carrying both whatever
            // data the result holds and its exception.
            when (val result = model.getPlanByLineNumber(lineNumber)) {
                is EmptyResult -> state.value = FailureState()
                is SuccessResult -> state.value = SuccessState(result.data())
                is CachedResult -> state.value = IdleState(result.data())
                is ErrorResult -> state.value =
                    ErrorState(result.data(), result.exception())
            }
        }
    }

    fun trackPlanAction() {
        analyticsInteractor.trackPlanAction()
    }

    fun trackPlanDismiss() {
        analyticsInteractor.trackPlanDismiss()
    }

    fun trackPlanView() {
        analyticsInteractor.trackPlanView()
    }
}
