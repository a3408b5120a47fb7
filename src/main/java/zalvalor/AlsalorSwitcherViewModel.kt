/*
 * Loads the alsalor plans for the chosen service and exposes them as one Compose UI state, which
 * each load replaces wholesale. selectMobileService must run before fetchAllData, because the
 * fetch and the prepaid check read the lateinit service. A load first sets loading, then maps the
 * repository response to a plans state. Only a successful response also derives status, campaign,
 * single-plan, market and metrics fields from the plan list.
 */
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
import app.alsalor.screens.AlsalorSwitcherUIState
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
 * Loads alsalor plans for the selected service and shows the result as one switcher state.
 */
class AlsalorSwitcherViewModel(
    private val model: ZalvoZaRepository,
    private val interactor: AlsalorSectionTracker
) : BaseViewModel2(interactor) {
    lateinit var selectedMobileService: MobileService
        private set
    private val state = mutableStateOf(AlsalorSwitcherUIState())
    val stateValue: AlsalorSwitcherUIState get() = state.value

    fun fetchAllData() = viewModelScope.launch {
        // The loading state replaces the whole previous state, so earlier flags and metrics are
        // cleared.
        setState(AlsalorSwitcherUIState(plans = LoadingState(true)))
        // Each branch builds a fresh state, so any field it does not pass falls back to the
        // state's default.
        when (val apiResponse = model.getAlsalorPlans(selectedMobileService.serviceId)) {
            is ApiError -> {
                setState(AlsalorSwitcherUIState(plans = BusinessErrorResponse(apiResponse.error)))
            }

            is ApiEmpty -> {
                // Only the empty and success states carry isCapro; error states keep the state
                // defaults.
                setState(AlsalorSwitcherUIState(plans = BasicEmptyResponse(), isCapro = isPrepaidService()))
            }

            is NetworkErrorResponse -> {
                setState(AlsalorSwitcherUIState(plans = ErrorResponse(apiResponse.errorCode, apiResponse.errorMessage)))
            }

            is SuccessResponse<*> -> {
                // The cast throws if the success body is not an AlsalorPlanResponse.
                val response = apiResponse.body as AlsalorPlanResponse
                // Builds the status from the response's banner and its three availability flags.
                val alsalorStatus = AlsalorStatus(
                    response.banner, response.isAvailableToAlsalor, response.showAlsalorButton,
                    response.showEmptyState
                )
                // Example: one OTHER plan gives isTheOnlyPlan true, one CURRENT plan gives
                // isOffCampaign true instead, and an empty list gives isOffCampaign true with
                // planMarket null.
                setState(
                    AlsalorSwitcherUIState(
                        plans = SuccessState(response.plans),
                        alsalorStatus = alsalorStatus,
                        isCapro = isPrepaidService(),
                        isOffCampaign = isNoPlanAvailable(response.plans),
                        isTheOnlyPlan = response.plans.size == 1
                                && response.plans.any { it.planType == AlsalorPlanType.OTHER },
                        planMarket = response.plans.firstOrNull()?.planMarket,
                        metrics = response.alsalorMetrics
                    )
                )
            }
        }
    }

    fun selectMobileService(selectedMobileService: MobileService) {
        this.selectedMobileService = selectedMobileService
        // The tracker's market is updated on every selection, so it is set before any fetch for
        // that service.
        interactor.updateMarket(selectedMobileService.market)
    }

    /**
     * True for an empty list or a single CURRENT plan; two plans give false even if both are
     * CURRENT.
     */
    private fun isNoPlanAvailable(list: List<AlsalorPlan>) =
        list.isEmpty() || (list.size == 1 && list.first().planType == AlsalorPlanType.CURRENT)

    /**
     * Compares the service market with the exact, case-sensitive string prepago.
     */
    private fun isPrepaidService() = selectedMobileService.market == "prepago"

    private fun setState(state: AlsalorSwitcherUIState) {
        this.state.value = state
    }
}
