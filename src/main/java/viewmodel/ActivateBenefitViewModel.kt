package viewmodel

import analytics.BenefitOfferAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.shared.base.model.datatethering.DataTetheringModel
import app.model.MobileService
import app.model.ServiceInfo
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import kotlinx.coroutines.launch
import w9.ApiErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The benefit offered to new clients on a mobile line: its offer, loaded from the extras service,
 * and its activation. Each request answers on its own LiveData with loading and then one outcome.
 */
class ActivateBenefitViewModel(
    private val repository: DataTetheringModel,
    private val analytics: BenefitOfferAnalytics
) : ViewModel() {

    private lateinit var lineNumber: String
    private lateinit var offer: ExtraBenefit

    /** Only a mobile line can take the benefit; its number is the one the requests use. */
    fun isSessionValid(service: ServiceInfo): Boolean {
        if (service !is MobileService) return false
        lineNumber = service.serviceId
        analytics.section = service.type.name
        return true
    }

    fun fetchOffer(offerId: String): LiveData<State<ExtraBenefit>> {
        val state = MutableLiveData<State<ExtraBenefit>>(LoadingState(true))
        viewModelScope.launch {
            val result = repository.fetchBenefit(lineNumber, offerId).toBenefitState { it.toBenefit() }
            if (result is SuccessState) offer = result.data
            state.value = result
        }
        return state
    }

    fun currentOffer(): ExtraBenefit = offer

    /** The welcome texts are for an offer that the line has not taken yet. */
    fun isNewClient(): Boolean = offer.available

    /** Terms open once the offer they belong to is loaded. */
    fun shouldOpenTerms(): Boolean = ::offer.isInitialized

    /** Activates the offer; success carries the transaction id. */
    fun submitOffer(offerId: String): LiveData<State<String>> {
        val state = MutableLiveData<State<String>>(LoadingState(true))
        viewModelScope.launch {
            state.value = repository.activateBenefit(lineNumber, offerId).toBenefitState { it.id }
        }
        return state
    }

    fun trackScreenView(title: String, fromOnboarding: Boolean) {
        analytics.message = title
        analytics.setFlow(if (fromOnboarding) "onboarding" else "beneficios")
        analytics.trackScreen()
    }

    fun onOfferShown() = analytics.trackItemImpressions(
        android.os.Bundle().apply { putString("item_id", offer.id); putString("item_name", offer.name) },
        offer.name,
        "beneficio nuevos clientes",
        offer.price.currency,
        offer.category
    )

    fun trackClick(label: String) = analytics.trackUIInteraction(label)

    fun trackSuccess(transactionId: String, offer: ExtraBenefit) {
        analytics.operationName = offer.name
        analytics.trackSnackBarOperationSuccess(transactionId)
    }

    fun trackError(error: ErrorState<*>, message: String) =
        analytics.trackError("error", -1, error.exception?.message, message)

    fun trackApiError(error: ApiErrorState<*>, message: String) =
        analytics.trackError(error.code.toString(), error.code, error.message, message)
}
