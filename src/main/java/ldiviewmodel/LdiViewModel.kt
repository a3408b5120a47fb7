/*
 * Holds the line and LDI that the caller hands in, loads LDI rates into an observable Resource,
 * and passes the screen's analytics events to the logger. The getters read lateinit fields, so
 * setService and setLdi must run before getService and getLdi. loadLdi writes only ldiData and
 * never the ldi field, so the two can differ.
 */
package ldiviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.core.common.base.data.result.CachedResult
import app.core.common.base.data.result.EmptyResult
import app.core.common.base.data.result.ErrorResult
import app.core.common.base.data.result.SuccessResult
import app.core.common.base.domain.plan.LdiRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.LDI
import kotlinx.coroutines.launch

/**
 * The LDI screen's state: the line it shows, its rates by region and country, and the screen's
 * analytics events.
 */
class LdiViewModel(
    private val ldiRepository: LdiRepository,
    private val logger: AnalyticsTracker
) : ViewModel() {

    /**
     * Calling getService before setService throws UninitializedPropertyAccessException, and the
     * same holds for ldi.
     */
    private lateinit var service: MobileService
    private lateinit var ldi: LDI
    /**
     * Only loadLdi writes this. Callers observe it read-only through getLdiData.
     */
    private val ldiData = MutableLiveData<Resource<LDI>>()

    fun setService(service: MobileService) {
        this.service = service
    }

    fun getService(): MobileService = service

    fun setLdi(ldi: LDI) {
        this.ldi = ldi
    }

    fun getLdi(): LDI = ldi

    fun getLdiData(): LiveData<Resource<LDI>> = ldiData

    /** The rates are asked for by the line's number; the plan code names the line's plan. */
    fun loadLdi(lineNumber: String, planCode: String) {
        viewModelScope.launch {
            // Loading is set inside the coroutine, before the repository call suspends.
            ldiData.value = LoadingState(true)
            // An empty result becomes a FailureState with no data. A cached result becomes
            // IdleState rather than SuccessState. An error keeps both its data and its exception.
            // A result matching none of these types leaves ldiData at loading.
            when (val result = ldiRepository.loadLdi(lineNumber)) {
                is EmptyResult -> ldiData.value = FailureState()
                is SuccessResult -> ldiData.value = SuccessState(result.data())
                is CachedResult -> ldiData.value = IdleState(result.data())
                is ErrorResult -> ldiData.value = ErrorState(result.data(), result.exception())
            }
        }
    }

    fun trackScreen() = logger.trackScreen()

    fun trackBack() = logger.trackBackInteraction()

    /**
     * Country search and region taps both send the raw string as the label, so their events differ
     * only by that text.
     */
    fun trackCountrySearch(country: String) = logger.trackUIInteraction(country)

    fun trackRegion(region: String) = logger.trackUIInteraction(region)

    /**
     * The expanded flag goes along with the region, so the event tells opening from closing.
     */
    fun trackRegionToggle(region: String, expanded: Boolean) = logger.trackUIExpandContractInteraction(region, expanded)
}
