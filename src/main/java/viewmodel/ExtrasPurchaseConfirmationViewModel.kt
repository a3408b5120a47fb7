/*
 * Holds the line, card and extra summary given to setup, then buys the extra with the card and
 * publishes the outcome in purchaseResult: loading first, then a state built from the repository's
 * response. setup must run before purchase or trackPurchaseView, because extra and creditCard are
 * lateinit and reading them unset throws. The tracking calls hand fixed element names, or the
 * given texts, to the analytics.
 */
package viewmodel

import analytics.ConfirmationScreenAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.model.PurchaseExtraCardSummary
import kotlinx.coroutines.launch
import repository.ExtrasRepository
import w9.DialogErrorState
import w9.ErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/**
 * The confirmation of an extra bought with a card: the purchase for the line (its result carries
 * the purchase's id), and the screen's tracking. A refusal comes as NoConnectionState with the
 * refusal, a failed call as DialogErrorState with its code and message.
 */
class ExtrasPurchaseConfirmationViewModel(
    private val repository: ExtrasRepository,
    private val analytics: ConfirmationScreenAnalytics,
) : ViewModel() {

    /**
     * Empty until setup runs; purchase sends whatever line is held.
     */
    private var line: String = ""
    lateinit var extra: PurchaseExtraCardSummary
    lateinit var creditCard: CreditCard
    private val result = MutableLiveData<State<String>>()

    fun setup(lineNumber: String, card: CreditCard, summary: PurchaseExtraCardSummary) {
        line = lineNumber
        creditCard = card
        extra = summary
    }

    fun purchaseResult(): LiveData<State<String>> = result

    fun purchase() {
        result.value = LoadingState(true)
        viewModelScope.launch {
            // A success carries only the purchase id from the response body. An API error passes
            // the whole error object on, and a network error passes its code and message.
            result.value = when (val answer = repository.purchaseWithCard(line, extra.id, creditCard)) {
                is SuccessResponse -> SuccessState(answer.body.id)
                is ApiError -> NoConnectionState(answer.error)
                is NetworkErrorResponse -> DialogErrorState(answer.errorCode, answer.errorMessage)
                is ApiEmpty -> ErrorState()
                else -> ErrorState()
            }
        }
    }

    fun trackScreenView() = analytics.trackScreen()

    /**
     * Reads extra, so it needs setup first.
     */
    fun trackPurchaseView() = analytics.trackUIInteractionComponent(extra.name, "confirmacion de compra")

    fun trackBackClick() = analytics.trackUIInteraction("volver")

    fun trackConfirmClick() = analytics.trackUIInteraction("confirmar")

    fun trackCancelClick() = analytics.trackUIInteraction("cancelar")

    fun trackError(fallbackMessage: String) = analytics.trackErrorScreen(analytics.screenName, fallbackMessage)

    /**
     * The code is sent both as text and as a number.
     */
    fun trackServerError(code: Int, message: String?, title: String) =
        analytics.trackError(code.toString(), code, message, title)

    /**
     * A null message falls back to the given description.
     */
    fun trackConnectionError(message: String?, description: String) =
        analytics.trackErrorScreen(analytics.screenName, message ?: description)
}
