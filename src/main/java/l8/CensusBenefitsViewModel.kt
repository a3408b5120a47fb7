/*
 * Loads the census benefits into an observable state and sends the screen's view, continue and
 * back events to one analytics tracker. Nothing loads on construction: benefits stays empty until
 * loadBenefits is called.
 */
package l8

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CensusBenefits
import kotlinx.coroutines.launch
import p2.CensusBenefitsMapper
import w9.LoadingState
import w9.State
import z4.CensusBenefitsDataSource

/** View model of the census benefits screen: loads the discount and tracks the screen's events. */
class CensusBenefitsViewModel(
    private val dataSource: CensusBenefitsDataSource,
    private val mapper: CensusBenefitsMapper,
) : ViewModel() {

    val tracker = AnalyticsTracker(screenName = "beneficio empadronamiento", flow = "censo")

    private val benefitsState = MutableLiveData<State<CensusBenefits>>()
    val benefits: LiveData<State<CensusBenefits>> get() = benefitsState

    fun loadBenefits() {
        // Loading is set on the caller's thread before the coroutine starts, so observers see it
        // before any result.
        benefitsState.value = LoadingState(true)
        viewModelScope.launch {
            // runCatching turns an exception from benefits() into a failed Result instead of
            // ending the coroutine, so the mapper receives both outcomes and picks the State.
            benefitsState.value = mapper.map(runCatching { dataSource.benefits() })
        }
    }

    fun onBenefitsShown() = tracker.trackScreen()

    fun onContinueClicked(label: String) = tracker.trackUIInteraction(label)

    fun onBackClicked() = tracker.trackUIInteraction("volver")
}
