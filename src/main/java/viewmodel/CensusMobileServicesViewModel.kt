package viewmodel

import analytics.CensusAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CensusMobileServices
import kotlinx.coroutines.launch
import repository.CensusRepository
import w9.LoadingState
import w9.State

/** View model of the census screens (the customer's mobile services to register); it reads them through the repository and tracks through the analytics. */
class CensusMobileServicesViewModel(
    private val repository: CensusRepository,
    private val analytics: CensusAnalytics,
) : ViewModel() {

    private var serviceId: String? = null
    private val services = MutableLiveData<State<CensusMobileServices>>()

    fun servicesState(): LiveData<State<CensusMobileServices>> = services

    fun screenName(): String = analytics.screenName

    fun setServiceId(id: String) {
        serviceId = id
    }

    fun setTrackingInfo(trackingInfo: String) = analytics.setFlow(trackingInfo)

    /** Loads the home's mobile services again; nothing happens before the home is known. */
    fun refresh() {
        val id = serviceId ?: return
        services.value = LoadingState(true)
        viewModelScope.launch { services.value = repository.mobileServices(id) }
    }

    fun retry() = refresh()

    fun trackButtonClick(label: String) = analytics.trackUIInteraction(label)

    fun trackEmptyState() = analytics.trackErrorScreen(analytics.screenName, "sin servicios moviles")

    fun trackServicesShown() = analytics.trackScreen()
}
