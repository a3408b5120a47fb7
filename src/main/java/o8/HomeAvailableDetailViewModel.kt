package o8

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor
import app.model.ServiceInfo
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import d5.DetailRepository
import gauge.GaugeButtonType
import kotlinx.coroutines.launch
import t2.DetailMapper
import w9.DialogErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/**
 * The availables of a home service: its products by family, loaded once per service, the family
 * shown, and the tracking of the screen's tabs, search and errors.
 */
class HomeAvailableDetailViewModel(
    private val repository: DetailRepository,
    private val mapper: DetailMapper,
) : AnalyticsTracker(AnalyticsInteractor("disponibles", "disponibles")) {

    private var service: ServiceInfo? = null
    private var detailType = GaugeButtonType.INTERNET
    private var products = HomeProducts()
    private var loaded = false
    private val state = MutableLiveData<State<HomeProducts>>()

    fun setHomeService(service: ServiceInfo) {
        this.service = service
    }

    fun setDetailType(type: GaugeButtonType) {
        detailType = type
    }

    fun detailType(): GaugeButtonType = detailType

    fun detailState(): LiveData<State<HomeProducts>> = state

    /** The products as last loaded. */
    fun homeService(): HomeProducts = products

    /** The service id that a load asks for: the session's home service. */
    fun lastRequest(): String? = service?.serviceId

    /** Asks for the service's products unless they are loaded already; without an id it does nothing. */
    fun loadDetail(serviceId: String?) {
        if (serviceId == null || loaded) return
        state.value = LoadingState(true)
        viewModelScope.launch {
            val result = mapper.toState(repository.getDetail(serviceId))
            if (result is SuccessState) {
                products = result.data
                loaded = true
            }
            state.value = result
        }
    }

    /** Forgets the failed answer, so the next load asks again. */
    fun retry() {
        products = HomeProducts()
        loaded = false
    }

    fun handleError(error: NoConnectionState<*>, errorTitle: String, errorMessage: String) =
        trackError(error.error.code, error.error.message, errorTitle, errorMessage)

    fun handleDialogError(error: DialogErrorState<*>, errorTitle: String, errorMessage: String) =
        trackError(error.code, error.message, errorTitle, errorMessage)

    private fun trackError(code: Int, message: String?, title: String, description: String) {
        setMessage("$title $description")
        trackAppError(code, message ?: code.toString())
    }

    /** The screen shown, under its title, for the family of the given tag. */
    fun trackScreen(title: String, tag: String) {
        setScreenName(title)
        setFlow(tag)
        trackScreen()
    }

    fun trackView(title: String) {
        setScreenName(title)
        trackScreen()
    }

    fun onSearch(title: String, button: String) = trackElementClick(button, title)

    /** Back from the screen, tracked with the title it showed. */
    fun onSearchQuery(title: String) {
        setScreenName(title)
        trackBackUiInteraction()
    }
}
