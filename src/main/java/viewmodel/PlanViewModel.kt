/*
 * initialize stores the line and builds the tracker that is titled by the screen. loadData runs
 * the plan request and then, optionally, the alsalor request, one after the other in one
 * coroutine. loading stays true across both requests. A plan that loads is also kept in plan.
 */
package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.core.common.base.data.result.CachedResult
import app.core.common.base.data.result.ErrorResult
import app.core.common.base.data.result.SuccessResult
import app.core.common.base.domain.plan.PlanRepository
import app.model.MobileService
import app.plan.ZalvoZaRepository
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.api.model.Plan
import common.DataResource
import common.ErrorResource
import common.SuccessResource
import kotlinx.coroutines.launch

/**
 * The plan of the selected mobile line and its alsalor (plan upgrade) status, for the older plan
 * screen. [initialize] must run before anything else is read.
 */
class PlanViewModel(
    private val planRepository: PlanRepository,
    private val alsalorRepository: ZalvoZaRepository
) : ViewModel() {

    /**
     * lateinit: reading it before initialize throws, and isPrepaid and loadData both read it.
     */
    lateinit var selectedService: MobileService
    /**
     * Assigned only on a success or cached result; after an error it keeps its last plan, or stays
     * unset.
     */
    lateinit var plan: Plan
    lateinit var interactor: AnalyticsTracker

    val planResource = MutableLiveData<DataResource<Plan>>()
    val alsalorStatus = MutableLiveData<DataResource<AlsalorStatus>>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Case-sensitive: only the exact text "prepago" counts.
     */
    val isPrepaid: Boolean get() = selectedService.market == "prepago"

    fun initialize(title: String, service: MobileService) {
        selectedService = service
        interactor = AnalyticsTracker(screenName = title)
    }

    /** Loads the line's plan and, when [withAlsalor], its alsalor status; each result is published on its own. */
    fun loadData(withAlsalor: Boolean) {
        viewModelScope.launch {
            loading.value = true
            // A cached plan is published as a success. An error's data is the code only when it is
            // an Int. Otherwise the code is -1, so data "x" gives ErrorResource(-1, message).
            planResource.value = when (val result = planRepository.getPlanByLineNumber(selectedService.serviceId)) {
                is SuccessResult -> SuccessResource(result.data().also { plan = it })
                is CachedResult -> SuccessResource(result.data().also { plan = it })
                is ErrorResult -> ErrorResource(result.data() as? Int ?: -1, result.exception().message)
                else -> ErrorResource()
            }
            // Runs after the plan answer even if the plan failed. Any answer other than
            // SuccessResponse becomes a plain ErrorResource.
            if (withAlsalor) {
                alsalorStatus.value = when (val status = alsalorRepository.getAlsalorStatus(selectedService.serviceId)) {
                    is SuccessResponse -> SuccessResource(status.body)
                    else -> ErrorResource()
                }
            }
            // Cleared only after both requests are answered.
            loading.value = false
        }
    }

    /**
     * Every track call needs initialize to have built the tracker.
     */
    fun trackScreenView() = interactor.trackScreen()

    fun trackPlanDetailClick() = interactor.trackUIInteraction("ver detalle")

    fun trackPacksAndPlansClick() = interactor.trackUIInteraction("packs y planes")

    fun trackUpgradeClick(label: String) = interactor.trackUIInteraction(label)

    fun trackServicesClick(label: String) = interactor.trackUIInteraction(label)
}
