package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.shared.base.model.datatethering.DataTetheringModel
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import ar.com.zalvafen.galnorix.api.model.Metric
import kotlinx.coroutines.launch
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * A benefit offered through the extras service: its offer, loaded as a benefit, and its
 * activation, whose answer is the transaction's id. Each request answers with loading and then
 * one outcome, as the benefit activation screens do.
 */
class GenericExtrasViewModel(
    private val repository: DataTetheringModel,
    private val tracker: AnalyticsTracker,
) : ViewModel() {

    private lateinit var lineNumber: String
    private lateinit var offerId: String
    private lateinit var benefit: ExtraBenefit
    private val state = MutableLiveData<State<ExtraBenefit>>()

    /** The line and the offer to show; the offer is loaded at once. */
    fun init(lineNumber: String, offerId: String) {
        this.lineNumber = lineNumber
        this.offerId = offerId
        load()
    }

    fun load() {
        state.value = LoadingState(true)
        viewModelScope.launch {
            val result = repository.fetchBenefit(lineNumber, offerId).toBenefitState { it.toBenefit() }
            if (result is SuccessState) benefit = result.data
            state.value = result
        }
    }

    fun state(): LiveData<State<ExtraBenefit>> = state

    /** The loaded benefit; read only after state answered with success. */
    fun benefit(): ExtraBenefit = benefit

    /** Activates the benefit of the given type; success carries the transaction's id. */
    fun submit(type: String): LiveData<State<String>> {
        val submitState = MutableLiveData<State<String>>(LoadingState(true))
        viewModelScope.launch {
            submitState.value = repository.activateBenefit(lineNumber, benefit.id).toBenefitState { it.id }
        }
        return submitState
    }

    fun logView(title: String, metric: Metric, metricContext: String) {
        tracker.setScreenName(title)
        tracker.setFlow(metric.flow)
        tracker.setSection(metricContext)
    }

    fun logShown() = tracker.trackScreen()

    fun trackClick(label: String) = tracker.trackUIInteraction(label)

    fun recordSuccess(transactionId: String, benefit: ExtraBenefit) {
        tracker.setOperationName(benefit.metric.operationName.ifEmpty { benefit.name })
        tracker.trackOperationSuccess(benefit.price.value.toDouble(), benefit.id, benefit.paymentMethod.name.lowercase(), transactionId)
    }
}
