package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.shared.base.model.datatethering.DataTetheringModel
import ar.com.zalvafen.galnorix.analytics.tracking.purchase.PurchaseTitle
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import kotlinx.coroutines.launch
import viewmodel.toBenefit
import viewmodel.toBenefitState
import w9.ApiErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The data-tethering benefit of a line: its offer (activationState) and, once the customer asks
 * for it, its activation (resultState, whose success carries the transaction id).
 */
class DataTetheringViewModel(
    private val repository: DataTetheringModel,
    private val tracker: PurchaseTitle
) : ViewModel() {

    var activationState = MutableLiveData<State<ExtraBenefit>>()
        private set
    var resultState = MutableLiveData<State<String>>()
        private set

    /** The offered benefit; read only after activationState answered with success. */
    lateinit var benefit: ExtraBenefit

    fun setSession(session: String) = tracker.setSection(session)

    /** New states for a new activation, so no observer gets those of an earlier one. */
    fun reset() {
        activationState = MutableLiveData()
        resultState = MutableLiveData()
    }

    fun activate(lineNumber: String, offerId: String) {
        val state = activationState
        state.value = LoadingState(true)
        viewModelScope.launch {
            val result = repository.fetchBenefit(lineNumber, offerId).toBenefitState { it.toBenefit() }
            if (result is SuccessState) benefit = result.data
            state.value = result
        }
    }

    /** Activates the offer on the line. */
    fun requestContact(lineNumber: String, offerId: String) {
        val state = resultState
        state.value = LoadingState(true)
        viewModelScope.launch {
            state.value = repository.activateBenefit(lineNumber, offerId).toBenefitState { it.id }
        }
    }

    /** The terms open once the offer they belong to is loaded. */
    fun canActivate(): Boolean = ::benefit.isInitialized

    fun trackClick(label: String) = tracker.element(label)

    fun trackPasswordHelp() = tracker.element("ayuda clave wifi")

    fun saveTransaction(transactionId: String, benefit: ExtraBenefit) =
        tracker.trackOperationSuccess(amount = benefit.price.value.toDouble(), itemId = benefit.id, transactionId = transactionId)

    fun reportError(error: ErrorState<*>, title: String) =
        tracker.trackAppError(statusCode = 0, errorCode = error.exception?.message.orEmpty(), errorMessage = title)

    fun reportApiError(error: ApiErrorState<*>, title: String) =
        tracker.trackAppError(statusCode = error.code, errorCode = error.message.orEmpty(), errorMessage = title)
}
