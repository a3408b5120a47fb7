/*
 * Fetches plan detail for a line number from PlanDetailRepository and exposes the outcome through
 * state, while forwarding two tracking calls to PlanTitleHolder. The fetch posts LoadingState
 * first and then one state chosen by the repository result type, all on the main dispatcher under
 * a Job owned by the view model. The tracking methods do not touch state and can be called in any
 * order.
 */
package ar.com.zalvafen.galnorix.viewmodel.plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.PlanDetail
import app.core.common.base.analytics.interactor.plan.PlanTitleHolder
import app.core.common.base.data.result.CachedResult
import app.core.common.base.data.result.EmptyResult
import app.core.common.base.data.result.ErrorResult
import app.core.common.base.data.result.SuccessResult
import app.core.common.base.domain.plan.PlanDetailRepository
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

class PlanDetailViewModel(private val model: PlanDetailRepository, private val planDetailAnalyticsInteractor: PlanTitleHolder) :
    ViewModel(), CoroutineScope {

    /**
     * Reading plan before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var plan: PlanDetail
    val state = MutableLiveData<Resource<PlanDetail>>()

    private val scope = Job()

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    fun fetchPlanDetailByLineNumber(lineNumber: String) {
        launch {
            state.value = LoadingState(true)
            // Each call launches its own coroutine, so when two calls overlap, the one that
            // finishes last sets the final state, whatever order they started in.
            when (val result = model.getPlanDetailByLineNumber(lineNumber)) {
                is EmptyResult -> state.value = FailureState()
                is SuccessResult -> state.value = SuccessState(result.data())
                is CachedResult -> state.value = IdleState(result.data())
                is ErrorResult -> state.value =
                    ErrorState(result.data(), result.exception())
            }
        }
    }

    fun trackPrimaryAction() {
        planDetailAnalyticsInteractor.trackPrimaryAction()
    }

    fun trackSecondaryAction() {
        planDetailAnalyticsInteractor.trackSecondaryAction()
    }
}
