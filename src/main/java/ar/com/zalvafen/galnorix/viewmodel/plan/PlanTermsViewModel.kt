package ar.com.zalvafen.galnorix.viewmodel.plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.TermsConditions
import app.core.common.base.analytics.interactor.plan.PlanTermsAnalyticsInteractor
import app.core.common.base.data.result.CachedResult
import app.core.common.base.data.result.EmptyResult
import app.core.common.base.data.result.ErrorResult
import app.core.common.base.data.result.SuccessResult
import app.core.common.base.domain.terms.PlanTermsRepository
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

class PlanTermsViewModel(
    private val termsModel: PlanTermsRepository,
    private val planTermsAnalyticsInteractor: PlanTermsAnalyticsInteractor
) :
    ViewModel(),
    CoroutineScope {

    /**
     * A single LiveData serves both the plan and the alsalor terms fetches.
     */
    val state = MutableLiveData<Resource<TermsConditions>>()

    private val scope = Job()

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    fun trackTermsScreen() {
        planTermsAnalyticsInteractor.trackTermsScreen()
    }

    /**
     * Asks for terms with the "plans" kind keyed by line number. It shares state with
     * fetchAlsalorPlanTerms, so only the most recent result of either is visible.
     */
    fun fetchPlanTerms(lineNumber: String) {
        launch {
            state.value = LoadingState(true)
            // The first argument chooses the terms family. Here the key is a line number, while
            // the alsalor fetch passes a destination plan under "alsalor".
            when (val result = termsModel.getTerms("plans", lineNumber)) {
                is EmptyResult -> state.value = FailureState()
                is SuccessResult -> state.value = SuccessState(result.data())
                is CachedResult -> state.value = IdleState(result.data())
                is ErrorResult -> state.value = ErrorState(result.data(), result.exception())
            }
        }
    }

    fun fetchAlsalorPlanTerms(destinationPlan: String) {
        launch {
            state.value = LoadingState(true)
            // The mapping matches fetchPlanTerms exactly, so observers cannot tell which fetch
            // produced a state apart from the data it carries.
            when (val result = termsModel.getTerms("alsalor", destinationPlan)) {
                is EmptyResult -> state.value = FailureState()
                is SuccessResult -> state.value = SuccessState(result.data())
                is CachedResult -> state.value = IdleState(result.data())
                is ErrorResult -> state.value = ErrorState(result.data(), result.exception())
            }
        }
    }

    fun trackTermsAction() {
        planTermsAnalyticsInteractor.trackTermsAction()
    }
}
