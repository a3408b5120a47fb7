/*
 * Asks PaymentApi for a payment preference and exposes the outcome as read-only Compose State. The
 * state starts as BasicLoading(true), and postPreference replaces it once from a viewModelScope
 * coroutine. Both outcomes are wrapped in BasicSuccessResponse, so readers tell them apart by the
 * RedirectUiState content or error field.
 */
package app.viewmodel.payments

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PersonalPayPreferenceRequest
import app.api.response.SuccessResponse
import analytics2.AnalyticsTracker as BaseInteractor
import app.payment3.PaymentApi
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import payments2.RedirectUiState
import payments2.SuccessRedirectPersonalPay
import java.math.BigDecimal
import kotlinx.coroutines.launch

class RedirectPersonalPayViewModel(
    val repository: PaymentApi,
    interactor: BaseInteractor
) : AnalyticsTracker(interactor) {

    private val _uiState = mutableStateOf<BasicResponse<RedirectUiState>>(BasicLoading<RedirectUiState>(true))
    val redirectUiState: State<BasicResponse<RedirectUiState>>
        get() = _uiState

    fun postPreference(
        serviceId: String,
        serviceType: String,
        paymentReference: String,
        amount: BigDecimal,
        debt: BigDecimal,
        serviceReference: String
    ) {
        // The request takes paymentReference, serviceReference, amount and debt in that order,
        // which differs from this method's parameter order.
        val request = PersonalPayPreferenceRequest(paymentReference, serviceReference, amount, debt)
        // viewModelScope cancels this coroutine when the ViewModel is cleared, and if that happens
        // before the response arrives, the state stays loading.
        viewModelScope.launch {
            // Any non-success response, whether an error or a failure, ends loading and flags an
            // error instead of redirecting.
            when (val response = repository.createPersonalPayPreference(serviceId, serviceType, request)) {
                is SuccessResponse -> {
                    val body = response.body
                    // The first argument false ends loading, and the callbackUrl from the response
                    // body becomes the redirect content.
                    _uiState.value = BasicSuccessResponse(
                        RedirectUiState(
                            false,
                            content = SuccessRedirectPersonalPay(body.callbackUrl)
                        )
                    )
                }
                else -> {
                    _uiState.value = BasicSuccessResponse(
                        RedirectUiState(false, error = true)
                    )
                }
            }
        }
    }
}
