package viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.core.shared.base.data.result.Success
import app.core.shared.base.model.datatethering.DataTetheringModel
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.analytics.tracking.purchase.PurchaseTitle
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import duplicate.DuplicateBenefitUiState
import kotlinx.coroutines.launch
import viewmodel.toBenefit

/**
 * The duplicate benefit's activation: loads the offer for the line, and activates it once the
 * screen hands the benefit over. A failed request shows the generic error.
 */
class DuplicateBenefitViewModel(
    private val repository: DataTetheringModel,
    title: PurchaseTitle
) : AnalyticsTracker(title) {

    var screenState by mutableStateOf(DuplicateBenefitUiState())
        private set

    private lateinit var lineNumber: String
    private lateinit var offerId: String
    private var transactionId: String = ""

    fun start(lineNumber: String, offerId: String, session: String) {
        this.lineNumber = lineNumber
        this.offerId = offerId
        setFlow(session)
    }

    fun load() {
        showLoader()
        viewModelScope.launch {
            when (val result = repository.fetchBenefit(lineNumber, offerId)) {
                is Success -> screenState = screenState.copy(benefit = result.data.toBenefit())
                else -> setUpGenericError()
            }
            hideLoader()
        }
    }

    fun setTransactionId(transactionId: String) {
        this.transactionId = transactionId
    }

    /** Activates the benefit; its transaction, once granted, is what the screen reports as success. */
    fun setBenefit(benefit: ExtraBenefit) {
        viewModelScope.launch {
            when (val result = repository.activateBenefit(lineNumber, benefit.id)) {
                is Success -> screenState = screenState.copy(transactionId = result.data.id)
                else -> setUpGenericError()
            }
            hideLoader()
        }
    }

    fun onTermsOpened() = trackUiInteraction("terminos y condiciones")

    /** The activated benefit is reported as the operation that succeeded. */
    fun saveBenefit(transactionId: String, benefit: ExtraBenefit) {
        setMessage(benefit.name)
        trackOperationSuccess()
    }

    fun finishFlow() = trackCloseAction()
}
