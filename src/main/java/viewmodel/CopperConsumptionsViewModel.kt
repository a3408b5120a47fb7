/*
 * Holds the home consumptions screen's state. loadAgreements publishes a loading state and then
 * the repository's agreements for the line, mapped into a State, on one LiveData that
 * agreementsState exposes. The chosen agreement is only kept in memory, and the filter and
 * continue taps are tracked under this screen's name.
 */
package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import kotlinx.coroutines.launch
import mapper.ConsumptionsMapper
import repository.CopperRepository
import w9.LoadingState
import w9.State

/**
 * The home (copper) consumptions screen: the service's billing agreements, the one chosen and the
 * taps on its filter and on continue.
 */
class CopperConsumptionsViewModel(
    private val repository: CopperRepository,
    private val mapper: ConsumptionsMapper,
    private val tracker: AnalyticsTracker = AnalyticsTracker(screenName = "consumos telefonia fija"),
) : ViewModel() {

    private val agreements = MutableLiveData<State<CopperBillingAgreements>>()
    var selectedAgreement: String? = null
        private set

    fun agreementsState(): LiveData<State<CopperBillingAgreements>> = agreements

    fun loadAgreements(lineNumber: String) {
        // Set before the coroutine starts so observers see loading at once; the mapped result
        // replaces it when the repository call returns.
        agreements.value = LoadingState(true)
        viewModelScope.launch {
            agreements.value = mapper.toState(repository.getAgreements(lineNumber))
        }
    }

    fun setFilterOpen(open: Boolean) = tracker.trackUIInteraction(if (open) "abrir filtro" else "cerrar filtro")

    /**
     * Only stored: changing the agreement triggers no load and no tracking.
     */
    fun selectAgreement(agreementId: String) {
        selectedAgreement = agreementId
    }

    fun submit() = tracker.trackUIInteraction("continuar")
}
