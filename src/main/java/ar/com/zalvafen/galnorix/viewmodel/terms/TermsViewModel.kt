/*
 * Loads terms-and-conditions data through TermsModel, publishes each stage of the load as a
 * Resource state on terms, and forwards analytics flow start and end events. Both fetchTerms
 * overloads launch a coroutine in this object's own Job context. Each first passes
 * LoadingState(true) to terms.j. It then turns the model's Success, Empty, Error or Failure result
 * into SuccessState, IdleState, ErrorState or FailureState. Back-to-back fetches can run at the
 * same time, so the last state written comes from whichever request finishes last.
 */
package ar.com.zalvafen.galnorix.viewmodel.terms

import ar.com.zalvafen.galnorix.api.model.TermsConditions

import e.q.a0
import e.q.t

import app.common.base.core.domain.analytics.terms.TermsAndConditionsDarkAnalyticsInteractor
import app.common.base.core.data.result.Empty
import app.common.base.core.data.result.Error
import app.common.base.core.data.result.Failure
import app.common.base.core.data.result.Success
import app.common.base.core.model.terms.TermsModel
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TermsViewModel(
    private val model: TermsModel,
    private val termsAndConditionsDarkAnalyticsInteractor: TermsAndConditionsDarkAnalyticsInteractor
) : a0(), CoroutineScope {

    /**
     * This Job is the parent of every coroutine launched here. The context holds no dispatcher, so
     * launch runs on Dispatchers.Default.
     */
    private val scope = Job()

    /**
     * Each fetch writes this twice: a loading state, then one result state.
     */
    val terms = t<Resource<TermsConditions>>()

    override val coroutineContext: CompletableJob
        get() = scope

    fun fetchTerms(type: String) {
        launch {
            this@TermsViewModel.terms.j(LoadingState(true))
            // Error keeps the model's throwable and message, while Failure becomes a FailureState
            // that carries no details.
            when (val result = model.getTerms(type)) {
                is Success -> this@TermsViewModel.terms.j(SuccessState(result.value))
                is Empty -> this@TermsViewModel.terms.j(IdleState(result.value))
                is Error -> this@TermsViewModel.terms.j(ErrorState(result.throwable, result.message))
                is Failure -> this@TermsViewModel.terms.j(FailureState())
            }
        }
    }

    fun fetchTerms(type: String, selectedId: String) {
        launch {
            this@TermsViewModel.terms.j(LoadingState(true))
            // This is the same mapping as the one-argument overload, except that selectedId is
            // passed along to getTermsForSelection.
            when (val result = model.getTermsForSelection(type, selectedId)) {
                is Success -> this@TermsViewModel.terms.j(SuccessState(result.value))
                is Empty -> this@TermsViewModel.terms.j(IdleState(result.value))
                is Error -> this@TermsViewModel.terms.j(ErrorState(result.throwable, result.message))
                is Failure -> this@TermsViewModel.terms.j(FailureState())
            }
        }
    }

    /**
     * Each of these two methods delegates one flow name to the interactor, with no state kept
     * here.
     */
    fun trackFlowStart(flow: String) {
        termsAndConditionsDarkAnalyticsInteractor.startFlow(flow)
    }

    fun trackFlowEnd(flow: String) {
        termsAndConditionsDarkAnalyticsInteractor.endFlow(flow)
    }
}
