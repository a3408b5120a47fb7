package viewmodel

import analytics.BenefitOfferAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.shared.base.model.datatethering.DataTetheringModel
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import kotlinx.coroutines.launch
import w9.ApiErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * A benefit offer's activation: loads the offer for the line, then activates it; each request
 * answers on its own LiveData with loading and then one outcome. A refusal of the service is an
 * ApiErrorState with its message, a call that never completed a ConnectionErrorState.
 */
abstract class BenefitOfferViewModel(
    private val repository: DataTetheringModel,
    private val analytics: BenefitOfferAnalytics
) : ViewModel() {

    private val offerState = MutableLiveData<State<ExtraDetail>>()
    private lateinit var lineNumber: String
    private lateinit var offer: ExtraDetail

    fun loadOffer(lineNumber: String, offerId: String, clientType: String) {
        this.lineNumber = lineNumber
        analytics.section = clientType
        offerState.value = LoadingState(true)
        viewModelScope.launch {
            val state = repository.fetchBenefit(lineNumber, offerId).toBenefitState { it }
            if (state is SuccessState) offer = state.data
            offerState.value = state
        }
    }

    fun offerState(): LiveData<State<ExtraDetail>> = offerState

    /** The loaded offer; read only after offerState answered with success. */
    fun offer(): ExtraDetail = offer

    /** Activates the loaded offer; success carries the transaction id. */
    fun buyOffer(): LiveData<State<String>> {
        val state = MutableLiveData<State<String>>(LoadingState(true))
        viewModelScope.launch {
            state.value = repository.activateBenefit(lineNumber, offer.id).toBenefitState { it.id }
        }
        return state
    }

    fun trackScreenView() = analytics.trackScreen()

    fun trackClick(label: String) = analytics.trackUIInteraction(label)

    fun trackBack() = analytics.trackUIInteraction("volver")

    fun trackError(error: ErrorState<*>, message: String) =
        analytics.trackError("error", -1, error.exception?.message, message)

    fun trackApiError(error: ApiErrorState<*>, message: String) =
        analytics.trackError(error.code.toString(), error.code, error.message, message)

    fun trackTransaction(transactionId: String, offer: ExtraDetail) =
        analytics.trackTransaction(transactionId, offer)

    fun trackConversion(transactionId: String, offer: ExtraDetail) =
        analytics.trackConversion(transactionId, offer)
}

/** The summer benefit's activation. */
class SummerBenefitViewModel(repository: DataTetheringModel, analytics: BenefitOfferAnalytics) :
    BenefitOfferViewModel(repository, analytics)

/** The world benefit's activation. */
class WorldBenefitViewModel(repository: DataTetheringModel, analytics: BenefitOfferAnalytics) :
    BenefitOfferViewModel(repository, analytics)
