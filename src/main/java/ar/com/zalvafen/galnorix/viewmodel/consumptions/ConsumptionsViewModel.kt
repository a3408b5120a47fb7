/*
 * Fetches consumption details for a phone line through ConsumptionsRepository, publishes them as a
 * Resource in LiveData, and forwards UI events to AnalyticsInteractor. A fetch emits a loading
 * state and then one result state. A successful non-empty response also records the server's page
 * limit in pageLimit. The analytics methods pass straight through, except that trackFilter adds
 * the statusFilter held here, so callers set statusFilter before tracking a filter.
 */
package ar.com.zalvafen.galnorix.viewmodel.consumptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetail
import app.shared.core.domain.analytics.tracking.consumptions.AnalyticsInteractor
import app.shared.core.domain.network.outcome.EmptyOutcome
import app.shared.core.domain.network.outcome.ErrorOutcome
import app.shared.core.domain.network.outcome.FailureOutcome
import app.shared.core.domain.network.outcome.SuccessOutcome
import app.shared.core.domain.repository.consumptions.ConsumptionsRepository
import app.shared.core.domain.model.mobile.LineService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConsumptionsViewModel(
        private val model: ConsumptionsRepository,
        private val analyticsInteractor: AnalyticsInteractor
) : ViewModel(), CoroutineScope {

    /**
     * The context has no dispatcher, so each launch must name Dispatchers.Main itself for LiveData
     * values to be set directly with .value.
     */
    override val coroutineContext = Job()

    private val detailsState = MutableLiveData<Resource<List<ConsumptionDetail>>>()

    lateinit var selectedMobileService: LineService

    /**
     * No method of this class writes pageOffset. pageLimit is overwritten only by a successful
     * fetch with non-empty details.
     */
    var pageOffset = 0
    var pageLimit = 0

    var statusFilter: String? = null

    fun detailsStateObserver() = detailsState

    /**
     * limit has no default and must be passed, while offset defaults to 0. Outcomes map as
     * follows: EmptyOutcome to FailureState, FailureOutcome to IdleState with its reason,
     * ErrorOutcome to ErrorState, and any other outcome leaves the loading state in place.
     */
    fun fetchConsumptionDetails(
            lineNumber: String,
            market: String, period: String? = null, itemType: String? = null,
            status: String? = null, offset: Int = 0, limit : Int) {
        launch(Dispatchers.Main) {
            detailsStateObserver().value = LoadingState(true)
            val outcome = model.load(lineNumber, market, period, itemType, status, offset, limit)
            when (outcome) {
                is EmptyOutcome -> detailsStateObserver().value = FailureState()
                is SuccessOutcome -> {
                    val details = outcome.data.details
                    detailsStateObserver().value = when {
                        // A success with null or empty details is reported as FailureState, the
                        // same as EmptyOutcome, and leaves pageLimit unchanged.
                        details.isNullOrEmpty() -> FailureState()

                        else -> {
                            pageLimit = outcome.data.paging.limit
                            SuccessState(outcome.data.details)
                        }
                    }
                }
                is FailureOutcome -> detailsStateObserver().value = IdleState(outcome.reason)
                is ErrorOutcome -> detailsStateObserver().value = ErrorState(outcome.code, outcome.message)
                else -> {}
            }
        }
    }

    /**
     * statusFilter is read at call time, so if it was never set, null is forwarded alongside the
     * two tags.
     */
    fun trackFilter(currentUiStatus: String, initialFilterStatusTag: String) {
        analyticsInteractor.trackFilter(statusFilter, currentUiStatus, initialFilterStatusTag)
    }

    fun trackPageView() {
        analyticsInteractor.trackPageView()
    }

    fun trackStatusChange(currentUiStatus: String) {
        analyticsInteractor.trackStatusChange(currentUiStatus)
    }

    fun trackEmptyStateButtonClick(emptyStateButtonTag: String) {
        analyticsInteractor.trackEmptyStateButtonClick(emptyStateButtonTag)
    }

    fun trackExpandToggle(isExpand: Boolean) {
        analyticsInteractor.trackExpandToggle(isExpand)
    }

    fun trackLoadMore() {
        analyticsInteractor.trackLoadMore()
    }

    /**
     * Resets filter tracking and page tracking together, filter tracking first.
     */
    fun resetTracking() {
        analyticsInteractor.resetFilterTracking()
        analyticsInteractor.resetPageTracking()
    }
}
