package creditdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.core.common.base.network.result.Cancelled
import app.core.common.base.repository.balance.BalanceRepository
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import kotlinx.coroutines.launch
import resource.Empty
import resource.Error
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import app.core.common.base.network.result.Empty as EmptyResult
import app.core.common.base.network.result.Failure as FailureResult
import app.core.common.base.network.result.Success as SuccessResult

/**
 * The credit and promotion balance of a mobile line, and the analytics of the credit detail overlay.
 */
class CreditDetailViewModel(
    private val balanceRepository: BalanceRepository,
    private val logger: AnalyticsTracker
) : ViewModel() {

    private val balance = MutableLiveData<Resource<BalanceAvailable>>()

    fun getBalance(): LiveData<Resource<BalanceAvailable>> = balance

    /** Forgets the last answer, so a new observer sees only this line's. */
    fun reset() {
        balance.value = null
    }

    fun loadBalance(lineNumber: String) {
        balance.value = Loading
        viewModelScope.launch {
            balance.value = when (val result = balanceRepository.getBalanceDetail(lineNumber)) {
                is SuccessResult -> Success(result.data)
                is EmptyResult -> Empty()
                is FailureResult -> Error(result.code, result.error)
                is Cancelled -> Failure(result.exception)
            }
        }
    }

    fun trackScreen(screenName: String) {
        logger.setScreenName(screenName)
        logger.trackScreen()
    }

    fun trackEvent(element: String, flow: String) {
        logger.setFlow(flow)
        logger.trackUIInteraction(element)
    }

    fun trackButton(text: String) = logger.trackUIInteraction(text)

    /** A refusal shown on the overlay, with the texts it shows and the server's message. */
    fun trackError(error: Error<*>, subtitle: String, description: String) {
        logger.setMessage("$subtitle $description")
        logger.trackAppError(statusCode = error.code, errorCode = error.code.toString(), errorMessage = error.message)
    }

    /** A call that stopped before any answer, with the texts the overlay shows. */
    fun trackFailure(failure: Failure<BalanceAvailable>, subtitle: String, description: String) {
        logger.setMessage("$subtitle $description")
        logger.trackAppError(statusCode = 0, errorCode = failure.exception.javaClass.simpleName, errorMessage = failure.exception.message)
    }
}
