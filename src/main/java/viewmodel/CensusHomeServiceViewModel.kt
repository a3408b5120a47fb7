/*
 * Builds its own census repository from the API holder and factory, then loads the customer's home
 * services into a LiveData that starts at loading; retry repeats the same load. The analytics are
 * created here too, and setServiceName tracks the chosen service as a tap rather than storing it.
 */
package viewmodel

import analytics.CensusAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel
import datasource.CensusRemoteDataSource
import factory.ApiServiceFactory
import kotlinx.coroutines.launch
import network.ApiClientHolder
import repository.CensusRepository
import w9.LoadingState
import w9.State

/** View model of the census' home services list: loads the customer's home services and tracks the chosen one. */
class CensusHomeServiceViewModel(holder: ApiClientHolder, factory: ApiServiceFactory) : ViewModel() {

    /**
     * The census API is created by the factory from the holder, so each instance of this view
     * model gets its own repository.
     */
    private val repository =
        CensusRepository(CensusRemoteDataSource(factory.create(holder, CensusRemoteDataSource.CensusApi::class.java)))
    private val analytics = CensusAnalytics()
    private val services = MutableLiveData<State<List<CensusHomeServiceApiModel>>>()
    val servicesState: LiveData<State<List<CensusHomeServiceApiModel>>> get() = services

    fun loadServices() {
        services.value = LoadingState(true)
        viewModelScope.launch { services.value = repository.homeServices() }
    }

    fun retry() = loadServices()

    fun setServiceId(serviceId: String) {
        analytics.section = serviceId
    }

    fun setServiceName(serviceName: String) = analytics.trackUIInteraction(serviceName)

    fun onServicesLoaded() = analytics.trackScreen()

    /**
     * Tracked as an error screen under the analytics' own screen name when no home services come
     * back.
     */
    fun onEmptyState() = analytics.trackErrorScreen(analytics.screenName, "sin servicios de hogar")
}
