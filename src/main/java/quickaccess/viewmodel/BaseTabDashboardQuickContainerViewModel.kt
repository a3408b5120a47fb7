/*
 * Base ViewModel for a dashboard tab that loads a sticky header for the current service and saves
 * the user's quick-access favorites. fetchServiceStatus clears data through DataCleanModel,
 * requests the header from StickyService, and stores the result in stickyState as one of the
 * UiState variants; the header getters then read that state. Subclasses must assign service before
 * fetching, and must supply the line, account, customer and service-type values that
 * saveQuickAccess sends. After a successful save, control passes to the subclass through
 * onQuickAccessSaved; a failed save shows a snackbar message through quickAccessState. resetSticky
 * is the only way to allow a new fetch.
 */
package quickaccess.viewmodel

import analytics.AnalyticsTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.bottomsheet.ContentUiState
import app.bottomsheet.SnackbarUIState
import app.data.remote.StickyService
import app.model.MobileService
import app.model.ServiceInfo
import app.quickaccess.QuickAccessRepository
import app.quickaccess2.toFavorites
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType
import app.dataclean.DataCleanModel
import kotlinx.coroutines.launch
import stickyheader.mapping.toUiModel

abstract class BaseTabDashboardQuickContainerViewModel(
    private val quickAccessModel: QuickAccessRepository,
    private val mainModel: StickyService,
    private val dataCleanModel: DataCleanModel,
    interactor: AnalyticsTracker
) : ServicesScreenViewModel(interactor) {

    private val interactor: AnalyticsTracker = interactor
    /**
     * Starts in LoadingState because fetchServiceStatus only runs while the state is LoadingState,
     * so this initial value is what lets the first fetch go ahead.
     */
    private val stickyState = mutableStateOf<UiState<StickyApiModel>>(
        LoadingState(true)
    )

    private val quickAccessState = mutableStateOf(SnackbarUIState())

    /**
     * Set when a fetch starts and cleared only by resetSticky, so repeated fetchServiceStatus
     * calls return early until resetSticky runs.
     */
    private var fetchInProgress = false
    private var autoRefreshEnabled: Boolean = false

    /**
     * This class only stores the flag; it never reads it to decide anything itself.
     */
    protected fun isAutoRefreshEnabled(): Boolean = autoRefreshEnabled

    protected fun setAutoRefreshEnabled(value: Boolean) {
        autoRefreshEnabled = value
    }

    abstract fun onQuickAccessSaved(
        quickAccess: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String
    )

    protected abstract val lineNumber: String
    protected abstract val accountId: String
    protected abstract val customerId: String

    protected abstract val serviceType: ServiceType


    /**
     * Must be assigned before fetchServiceStatus runs, since the launched coroutine reads it;
     * reading it unassigned throws UninitializedPropertyAccessException.
     */
    protected lateinit var service: ServiceInfo

    fun clearQuickAccessState() {
        quickAccessState.value = SnackbarUIState()
    }

    /**
     * Uses copy, so any other snackbar fields stay as they are; clearQuickAccessState replaces the
     * whole state with defaults instead.
     */
    protected fun showQuickAccessError(message: String) {
        quickAccessState.value =
            quickAccessState.value.copy(
                showSnackbar = true,
                message = message
            )
    }

    fun fetchServiceStatus() {
        if (stickyState.value !is LoadingState || fetchInProgress) return
        fetchInProgress = true

        viewModelScope.launch {
            // Runs inside the same coroutine before the sticky request, so the cleaning step is
            // ordered ahead of the fetch.
            dataCleanModel.cleanData()
            val id = service.serviceId
            val type = service.type

            // Only a MobileService supplies a market, upper-cased (for example "abc" becomes
            // "ABC"); every other service type sends null.
            val map = (service as? MobileService)?.market?.uppercase()
            when (val response = mainModel.fetchSticky(id, type, map)) {
                is SuccessResponse<StickyApiModel> -> {
                    // The body is stored with serviceId replaced by the id of the service
                    // requested, whatever id the response itself carried.
                    stickyState.value = SuccessState(
                        response.body.copy(
                            serviceId = service.serviceId
                        )
                    )
                }

                is NetworkErrorResponse -> {
                    // The error code is sent to tracking twice, once as text and once as a number.
                    stickyState.value = ErrorResponse(response.errorCode, response.errorMessage)
                    interactor.trackStickyAlertError(
                        response.errorCode.toString(),
                        response.errorMessage,
                        response.errorCode
                    )
                }

                is ApiError -> {
                    // The tracking call passes the literal 209 as its numeric argument rather than
                    // the error's own code.
                    stickyState.value = BusinessErrorResponse(response.error)
                    interactor.trackStickyAlertError(
                        response.error.code.toString(),
                        response.error.message,
                        209,
                    )
                }

                is ApiEmpty -> {
                    // An empty response is stored without any tracking call.
                    stickyState.value = BasicEmptyResponse()
                }
            }
        }
    }

    fun getStickyState(): UiState<StickyApiModel> {
        return stickyState.value
    }

    private fun setStickyState(state: UiState<StickyApiModel>) {
        stickyState.value = state
    }

    fun getQuickAccessState(): SnackbarUIState {
        return quickAccessState.value
    }

    private fun setQuickAccessState(value: SnackbarUIState) {
        quickAccessState.value = value
    }

    /**
     * Both steps are needed for a new fetch: clearing the flag alone would leave a non-Loading
     * state to block the guard, and the reverse holds too.
     */
    protected fun resetSticky() {
        fetchInProgress = false
        setStickyState(LoadingState(true))
    }

    /**
     * Returns null in every state other than success, including while loading.
     */
    protected fun getStickyHeaderType(): StickyHeaderType? {
        return when (val state = getStickyState()) {
            is SuccessState<StickyApiModel> -> state.data.stickyType
            else -> null
        }
    }

    protected fun getStickyHeaderContent(
        clientType: ClientType
    ): ContentUiState {
        // Without a successful response, the content is built from the client type alone.
        return when (val state = getStickyState()) {
            is SuccessState<StickyApiModel> -> toUiModel(state.data.stickyType, clientType)
            else -> toUiModel(clientType = clientType)
        }.contentState
    }

    fun saveQuickAccess(
        quickAccess: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String
    ) {
        viewModelScope.launch {
            // The line number is sent as userId and customerId as market.
            when (val response = quickAccessModel
                .updateFavorites(
                    userId = lineNumber,
                    accountId = accountId,
                    market = customerId,
                    serviceType = serviceType,
                    favorites = quickAccess.toFavorites()
                )) {
                is SuccessResponse<*> -> {
                    onQuickAccessSaved(quickAccess, successMessage, errorMessage)
                }

                else -> {
                    // Any response other than success, such as an error or empty result, shows
                    // errorMessage; successMessage is only passed on through onQuickAccessSaved.
                    showQuickAccessError(errorMessage)
                }
            }
        }
    }

    protected fun trackQuickAccessOperation() {
        // The operation fields are set on the shared tracker before the success event fires, and
        // they stay set on it afterwards.
        interactor.apply {
            operationName = "quick access"
            operationType = "galnorix configuracion"
            operationCategory = "mi cuenta"
            setFlow("quick access")
            trackSnackBarOperationSuccess()
        }
    }
}
