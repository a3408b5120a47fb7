/*
 * Holds a failed quota reset's line, plan type and error, and loads the reset options for that
 * line once, through the quota repository, into a LiveData of state. setupError must run before
 * ableToPay, since the request uses the line number it stored. A successful answer also fills the
 * options list that canBuyPacks reads. resetState clears both, so the next ableToPay call asks
 * again.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor
import app.shared.base.core.network.result.Empty
import app.shared.base.core.network.result.HttpError
import app.shared.base.core.network.result.NetworkException
import app.shared.base.core.network.result.Success
import app.shared.base.core.repository.quota.QuotaRepository
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import kotlinx.coroutines.launch
import w9.DialogErrorState
import w9.EmptyState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The quota reset that failed for lack of credit: the line, its plan type and the error, and
 * whether the line can still buy packs, which is when the quota service offers it options.
 */
class QuotaResetViewModel(
    private val repository: QuotaRepository,
    private val interactor: AnalyticsInteractor,
) : AnalyticsTracker(interactor) {

    private var lineNumber: String = ""
    private var errorCode: String = ""
    private var options: List<QuotaReset> = emptyList()
    /**
     * Null until the first ableToPay call; a non-null value marks the request as made or already
     * answered.
     */
    private val ableToPay = MutableLiveData<State<List<QuotaReset>>>()

    var planType: String = ""
        private set

    fun setupError(lineNumber: String, planType: String, errorCode: String, errorMessage: String) {
        this.lineNumber = lineNumber
        this.planType = planType
        this.errorCode = errorCode
        setMessage(errorMessage)
    }

    /** Asks the quota service for the line's options once; later calls return the same answer. */
    fun ableToPay(): LiveData<State<List<QuotaReset>>> {
        // Any earlier value, even an error, stops a new request; only resetState makes it null
        // again.
        if (ableToPay.value == null) {
            ableToPay.value = LoadingState(true)
            viewModelScope.launch {
                ableToPay.value = when (val result = repository.getQuotaOptions(lineNumber)) {
                    is Success -> {
                        // Only a success fills options. Errors and empty answers leave the list as
                        // it was, so canBuyPacks keeps following the last successful list.
                        options = result.data
                        SuccessState(result.data)
                    }
                    is HttpError -> DialogErrorState(result.code, result.message)
                    is NetworkException -> DialogErrorState(message = result.exception.message)
                    is Empty -> EmptyState()
                }
            }
        }
        return ableToPay
    }

    fun canBuyPacks(): Boolean = options.isNotEmpty()

    /**
     * Clears the cached answer and the options, so the next ableToPay call queries the service
     * again.
     */
    fun resetState() {
        ableToPay.value = null
        options = emptyList()
    }

    fun setupInteractor(title: String, message: String) {
        setScreenName(title)
        setMessage(message)
    }

    fun trackButtonClick(element: String) = trackUiInteraction(element)
}
