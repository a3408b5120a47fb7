package viewmodels

import app.viewmodel.AnalyticsTracker
import tracking.OptimizationSuccessTracker

/** Tracks the optimization's success screen, with the line and the transaction it closes. */
class OptimizationSuccessViewModel(private val repository: OptimizationSuccessTracker) : AnalyticsTracker(repository) {

    fun setLineCharacteristics(characteristics: String) = repository.setSection(characteristics)

    fun setTransactionId(transactionId: String) = repository.setOperationId(transactionId)

    fun trackDoneClick() = trackUiInteraction("entendido")
}
