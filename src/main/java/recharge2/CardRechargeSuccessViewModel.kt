/*
 * Checks whether a finished card recharge can become an automatic payment and keeps the answer in
 * Compose state for the success screen. getAutoPayStatus builds the request in viewModelScope,
 * stores either a success or an empty state, and then fires screen and purchase analytics.
 * analyticsRechargeWrapper must be assigned before getAutoPayStatus runs, because every path reads
 * it at the end.
 */
package recharge2

import app.recharge.analytics.AnalyticsRechargeWrapper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayDetail
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayRequest
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayResponse
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import kotlinx.coroutines.launch
import app.recharge5.RechargeService
import app.recharge.tracking.CardRechargeResultAnalytics
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState

class CardRechargeSuccessViewModel(
    private val model: RechargeService,
    private val interactor: CardRechargeResultAnalytics
) : AnalyticsTracker(interactor) {

    /**
     * Reading this before it is assigned throws, and getAutoPayStatus reads it on every path.
     */
    lateinit var analyticsRechargeWrapper: AnalyticsRechargeWrapper

    /**
     * Starts as loading, so the screen shows a loader until getAutoPayStatus stores a result.
     */
    private val autoPayState: MutableState<UiState<RechargeAutoPayResponse>> =
        mutableStateOf(LoadingState(true))

    fun getAutoPayState(): UiState<RechargeAutoPayResponse> {
        return autoPayState.value
    }

    fun setAutoPayState(state: UiState<RechargeAutoPayResponse>) {
        autoPayState.value = state
    }

    fun getInteractor(): CardRechargeResultAnalytics {
        return interactor
    }

    fun getAutoPayStatus(
        lineNumber: String,
        data: AutoPayCreditCardData?,
        paymentType: String?,
        skipAutoPay: Boolean
    ) {
        viewModelScope.launch {
            // Auto pay is only requested for prepaid lines that paid with card data
            if (paymentType == "prepago" && !skipAutoPay && data != null) {
                // The payment method literal is fixed to "tarjeta"; only the card detail varies.
                val request = RechargeAutoPayRequest(
                    createRechargeDetail(data),
                    "tarjeta"
                )
                val response = model.getAutoPayStatus(lineNumber, request)
                // Any non-success response is handled like the skipped case: the choice event is
                // tracked and an empty state means there is no auto pay offer.
                when (response) {
                    is SuccessResponse -> {
                        interactor.trackAutoPayRecharge(response.body.id)
                        setAutoPayState(SuccessState(response.body))
                    }

                    else -> {
                        interactor.trackRechargeChoice()
                        setAutoPayState(BasicEmptyResponse())
                    }
                }

            } else {
                interactor.trackRechargeChoice()
                setAutoPayState(BasicEmptyResponse())
            }
            // Runs after the state is set on every branch, so each call sends these analytics
            // once, whatever the auto pay outcome.
            trackScreen()
            trackRechargeAnalytics(analyticsRechargeWrapper)
        }
    }

    private fun createRechargeDetail(
        data: AutoPayCreditCardData
    ): RechargeAutoPayDetail {
        // Prefers the provider card id and sends the raw number only when cardId is null. For
        // example, a cardId of "x" yields a detail with only cardProviderId set.
        return if (data.cardId != null) {
            RechargeAutoPayDetail(
                cardProviderId = data.cardId
            )
        } else {
            RechargeAutoPayDetail(
                cardNumber = data.number
            )
        }
    }

    fun trackRechargeAnalytics(analyticsWrapper: AnalyticsRechargeWrapper) {
        // The purchase event is sent before the success event, both built from the same wrapper.
        interactor.trackRechargePurchase(analyticsWrapper)
        interactor.trackSuccessfulRecharge(analyticsWrapper)

    }
}
