package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor
import app.model.ServiceInfo
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.CopperProducts
import errors.ErrorHandler
import gauge.GaugeButtonType
import kotlinx.coroutines.launch
import repository.CopperDetailRepository
import w9.DialogErrorState
import w9.ErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/**
 * The availables of a copper home service: its products by family, loaded once per service, and
 * the tracking of the tabs, search and errors of the screen.
 */
class CopperAvailableDetailViewModel(
    private val repository: CopperDetailRepository,
    private val errorHandler: ErrorHandler,
) : AnalyticsTracker(AnalyticsInteractor("disponibles", "disponibles")) {

    var service: ServiceInfo? = null
    var detailType: GaugeButtonType = GaugeButtonType.INTERNET

    private val state = MutableLiveData<State<CopperProducts>>()
    val detailState: LiveData<State<CopperProducts>> get() = state
    private var products = CopperProducts()
    private var loaded = false

    /** Asks for the service's products unless they are loaded already; without a service it does nothing. */
    fun load() {
        val lineNumber = service?.serviceId ?: return
        if (loaded) return
        state.value = LoadingState(true)
        viewModelScope.launch {
            state.value = when (val result = repository.getDetail(lineNumber)) {
                is SuccessResponse -> {
                    products = result.body
                    loaded = true
                    SuccessState(result.body)
                }
                is ApiError -> DialogErrorState(result.error.code, result.error.message)
                is NetworkErrorResponse -> NoConnectionState(BusinessError(result.errorCode, result.errorMessage))
                else -> ErrorState()
            }
        }
    }

    fun getBalanceDetail(): CopperProducts = products

    /** Forgets the failed answer, so the next load asks again. */
    fun retry() {
        products = CopperProducts()
        loaded = false
    }

    fun showNoConnectionError(error: NoConnectionState<*>, title: String, description: String) =
        errorHandler.report(this, error.error.code, error.error.message, title, description)

    fun showDialogErrorState(error: DialogErrorState<*>, title: String, description: String) =
        errorHandler.report(this, error.code, error.message, title, description)

    fun setPageTitle(title: String) {
        setScreenName(title)
        trackScreen()
    }

    fun setSelectedTab(title: String, tabCode: String) = trackElementClick(title, tabCode)

    fun submitSearch(title: String, button: String) = trackElementClick(button, title)

    /** Back from the screen, tracked with the title it showed. */
    fun search(title: String) {
        setScreenName(title)
        trackBackUiInteraction()
    }
}
