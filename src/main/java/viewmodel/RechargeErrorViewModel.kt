package viewmodel

import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import domain.RechargeTitle

/**
 * State and analytics of the card recharge's error screen (ErrorRechargeActivity): the error type,
 * the recharge it failed on and the card it was paid with.
 */
class RechargeErrorViewModel(private val tracker: RechargeTitle) : ViewModel() {

    private var errorType = 220
    private lateinit var rechargeSummary: BasicRechargeSummary
    private var creditCard: CreditCard? = null

    fun setErrorType(type: Int) { errorType = type }
    fun getErrorType() = errorType
    fun setRechargeSummary(summary: BasicRechargeSummary) { rechargeSummary = summary }
    fun getRechargeSummary() = rechargeSummary
    fun setCreditCard(card: CreditCard) { creditCard = card }
    fun getCreditCard() = creditCard
    fun getFlow() = tracker.getFlow()

    fun trackScreenView() = tracker.trackScreen()
    fun trackClose() = tracker.trackCloseAction()
    fun trackUiInteraction(element: String) = tracker.trackUIInteraction(element)

    /** The error shown: its type, the description on screen, the HTTP code and the server's message. */
    fun trackError(type: Int, description: String, httpCode: Int, message: String) {
        tracker.setMessage(description)
        tracker.trackAppError(statusCode = httpCode, errorCode = type.toString(), errorMessage = message)
    }
}
