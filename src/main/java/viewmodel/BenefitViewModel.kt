package viewmodel

import analytics.BenefitOfferAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.shared.base.model.datatethering.DataTetheringModel
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.view.model.FlowBenefitType
import kotlinx.coroutines.launch
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * A flow, world-cup or convergent benefit of the line: its offer, loaded from the extras service
 * as a benefit, and its activation. Each request answers on its own LiveData with loading and then
 * one outcome; a refusal of the service is an ApiErrorState, a call that never completed a
 * ConnectionErrorState.
 */
class BenefitViewModel(private val repository: DataTetheringModel) : ViewModel() {

    private lateinit var tracking: BenefitOfferAnalytics
    private lateinit var service: MobileService
    private lateinit var type: FlowBenefitType
    private lateinit var extraId: String
    private lateinit var benefit: ExtraBenefit

    fun initialize(title: String, service: MobileService, type: FlowBenefitType, extraId: String, clientType: String) {
        tracking = BenefitOfferAnalytics(title).also { it.section = clientType }
        this.service = service
        this.type = type
        this.extraId = extraId
    }

    fun benefitType(): FlowBenefitType = type

    fun tracking(): BenefitOfferAnalytics = tracking

    fun loadBenefit(): LiveData<State<ExtraBenefit>> {
        val state = MutableLiveData<State<ExtraBenefit>>(LoadingState(true))
        viewModelScope.launch {
            val result = repository.fetchBenefit(service.serviceId, extraId).toBenefitState { it.toBenefit() }
            if (result is SuccessState) benefit = result.data
            state.value = result
        }
        return state
    }

    /** The loaded benefit; read only after loadBenefit answered with success. */
    fun benefit(): ExtraBenefit = benefit

    fun activateBenefit(id: String): LiveData<State<ResponseBuyPack>> {
        val state = MutableLiveData<State<ResponseBuyPack>>(LoadingState(true))
        viewModelScope.launch {
            state.value = repository.activateBenefit(service.serviceId, id).toBenefitState { it }
        }
        return state
    }

    /** Only the convergent benefits carry terms of their own. */
    fun shouldShowTerms(): Boolean =
        type == FlowBenefitType.CONVERGENT_PRE || type == FlowBenefitType.CONVERGENT_FLOW

    fun onViewShown() = tracking.trackScreen()

    fun trackClick(label: String) = tracking.trackUIInteraction(label)

    fun onNavigateBack() = tracking.trackUIInteraction("volver")

    fun onBenefitActivated(transactionNumber: String) {
        tracking.operationName = benefit.name
        tracking.trackSnackBarOperationSuccess(transactionNumber)
    }
}
