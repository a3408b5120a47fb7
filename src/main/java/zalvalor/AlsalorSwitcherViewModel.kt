package zalvalor

import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanType
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import model.MobileService
import app.plan.ZalvoZaRepository
import app.alsalor.AlsalorSectionTracker
import screens.Event
import utils2.getServiceName
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BaseViewModel2
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch

/**
 * Loads alsalor plans for the selected service and shows the result as one Event state.
 */
class AlsalorSwitcherViewModel(
    private val model: ZalvoZaRepository,
    private val interactor: AlsalorSectionTracker
) : BaseViewModel2(interactor) {
    /**
     * Set only by selectMobileService, which must run before fetchAllData.
     */
    lateinit var selectedMobileService: MobileService
        private set
    private val state = mutableStateOf(Event())
    val stateValue: Event get() = state.value

    fun fetchAllData() = viewModelScope.launch {
        // The loading Event replaces the whole previous Event, so earlier flags and metrics are
        // cleared.
        setState(Event(state = LoadingState(true)))
        when (val apiResponse = model.getAlsalorPlanResponse(selectedMobileService.serviceId)) {
            is ApiError -> {
                setState(Event(state = BusinessErrorResponse(apiResponse.error)))
            }

            is ApiEmpty -> {
                // Only the empty and success states carry isPrepaid; error states keep the Event
                // defaults.
                setState(Event(state = BasicEmptyResponse(), isPrepaid = isPrepaidService()))
            }

            is NetworkErrorResponse -> {
                setState(Event(state = ErrorResponse(apiResponse.errorCode, apiResponse.errorMessage)))
            }

            is SuccessResponse -> {
                // The cast throws if the success body is not an AlsalorPlanResponse.
                val response = apiResponse.body as AlsalorPlanResponse
                val alsalorStatus = AlsalorStatus(
                    response.banner, response.isAvailableToAlsalor, response.showAlsalorButton,
                    response.showEmptyState
                )
                setState(
                    Event(
                        state = SuccessState(response.plans),
                        alsalorStatus = alsalorStatus,
                        isPrepaid = isPrepaidService(),
                        isNoPlanAvailable = isNoPlanAvailable(response.plans),
                        isBadModelOrCarrier = response.plans.size == 1
                                && response.plans.any { it.planType == AlsalorPlanType.OTHER },
                        currentMarket = response.plans.firstOrNull()?.planMarket,
                        metrics = response.alsalorMetrics
                    )
                )
            }
        }
    }

    /**
     * Also pushes the service's market to the tracker so later events use it.
     */
    fun selectMobileService(selectedMobileService: MobileService) {
        this.selectedMobileService = selectedMobileService
        interactor.updateMarket(selectedMobileService.market)
    }

    /**
     * Counts as no plan when the list is empty or holds only the current plan, as [CURRENT] does;
     * [CURRENT, X] does not.
     */
    private fun isNoPlanAvailable(list: List<AlsalorPlan>) =
        list.isEmpty() || (list.size == 1 && list.first().planType == AlsalorPlanType.CURRENT)

    /**
     * Compares against the exact lowercase name "prepago".
     */
    private fun isPrepaidService() = selectedMobileService.getServiceName() == "prepago"

    private fun setState(state: Event) {
        this.state.value = state
    }
}
