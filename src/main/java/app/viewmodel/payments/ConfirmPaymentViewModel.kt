/*
 * Submits a card payment and publishes the outcome as one Compose-observable state for the confirm
 * screen, starting as not loading. payWithCard launches a single job that sets loading, posts the
 * payment and maps the result. showError and setState are the write paths. The job reference
 * blocks concurrent submissions until the job completes or the view model is cleared. Failures
 * other than a 401 network error arrive as a success wrapper with the error flag set, so the
 * screen reads them from ConfirmPaymentUiState.
 */
package app.viewmodel.payments

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billpayment.screens.ConfirmPaymentScreen
import app.payment3.PaymentApi
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.api.model.PaymentBody
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payments.AlertBannerStyle
import payments2.ConfirmPaymentUiState
import payments2.SuccessPayment

class ConfirmPaymentViewModel(
    val model: PaymentApi,
    private val interactor: ConfirmPaymentScreen
) : BaseViewModel2(interactor){

    private val state = mutableStateOf<BasicResponse<ConfirmPaymentUiState>>(BasicLoading(false))

    val _state get() = state.value

    /**
     * Non-null only while a payment job exists; its completion handler sets it back to null.
     */
    private var currentJob: Job? = null

    fun payWithCard(
        serviceId: String,
        serviceType: String,
        paymentBody: PaymentBody
    ){
        // A payment is already in progress
        if(currentJob?.isActive == true) return

        currentJob = viewModelScope.launch {
            setState(BasicLoading(true))
            // The service type is upper-cased before posting, e.g. "mobile" is sent as "MOBILE".
            when(val result = model.postPayment(
                serviceId,
                serviceType.uppercase(),
                paymentBody
            )){
                is SuccessResponse -> {
                    setState(
                        BasicSuccessResponse(
                            ConfirmPaymentUiState(
                                content = SuccessPayment(isTransactionCompleted = true)
                            ),
                            transactionId = result.transactionId
                        )
                    )

                }
                is ApiEmpty -> {
                    // An empty body is reported as error code 204 with an empty message.
                    showError(204, String())
                }
                is NetworkErrorResponse -> {
                    // Only 401 becomes a BasicErrorResponse; any other network code goes through
                    // showError.
                    if (result.errorCode == 401)
                        setState(BasicErrorResponse(result.errorCode, result.errorMessage))
                    else
                        showError(code = result.errorCode, message = result.errorMessage)
                }
                is ApiError -> {
                    when (result.error.code) {
                        // Business error 453 is shown as a completed transaction
                        453 -> setState(
                            BasicSuccessResponse(
                                ConfirmPaymentUiState(
                                    content = SuccessPayment(isTransactionCompleted = true)
                                )
                            )
                        )
                    else ->
                        showError(code = result.error.code, message = result.error.message)
                    }
                }
            }
        }

        // Resetting the reference on completion, including cancellation or failure, lets a later
        // payWithCard call start a new job.
        currentJob?.invokeOnCompletion {
            currentJob = null
        }
    }

    /**
     * Wraps the error in BasicSuccessResponse with error = true; the message may be null.
     */
    fun showError(code: Int, message: String?) {
        setState(
            BasicSuccessResponse(
                ConfirmPaymentUiState(
                    error = true,
                    errorCode = code,
                    errorMessage = message
                )
            )
        )
    }

    fun setState(state: BasicResponse<ConfirmPaymentUiState>) {
        this.state.value = state
    }

    override fun onCleared() {
        super.onCleared()
        // Stops an in-flight payment request when the view model is destroyed.
        currentJob?.cancel()
    }

    fun selectPaymentType(type: AlertBannerStyle) {
        interactor.showBalanceStatus(type)
    }

    fun setSaveCard(isSaveCard: Boolean) {
        interactor.trackSaveCardToggle(isSaveCard)
    }

}
