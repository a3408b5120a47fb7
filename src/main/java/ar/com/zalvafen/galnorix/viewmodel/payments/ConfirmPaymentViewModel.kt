/*
 * Runs a card payment through the payment model and turns the outcome into one Compose-observed
 * state for the confirmation screen. payWithCard launches at most one coroutine at a time, held in
 * job, and each result branch ends in emitState, either directly or through showError, so the UI
 * reads the latest value from state. Payment-type selection and the save-card flag go straight to
 * the interactor, and onCleared cancels any payment still running.
 */
package ar.com.zalvafen.galnorix.viewmodel.payments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import apiresult.ErrorResult
import apiresult.ExceptionResult
import apiresult.LoadingResult
import apiresult.SuccessResult
import ar.com.zalvafen.galnorix.api.model.PaymentBody
import confirmpayment.ConfirmPaymentContent
import confirmpayment.PaymentStatus
import interactors.ConfirmPaymentInteractor
import java.net.HttpURLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import paymentmodel.PaymentModel
import paymenttype.PaymentType
import presentation.BaseRoamingViewModel
import common.LoadingState
import presentation.ServerErrorState
import presentation.State
import common.SuccessState

class ConfirmPaymentViewModel(
    val model: PaymentModel,
    private val interactor: ConfirmPaymentInteractor
) : BaseRoamingViewModel(interactor) {

    /**
     * Points at the payment coroutine while it runs; it is cleared when that coroutine finishes
     * and cancelled in onCleared.
     */
    var job: Job? = null

    /**
     * Starts as a non-loading LoadingState, which payWithCard switches to loading at the start of
     * each attempt.
     */
    private val stateFlow: MutableState<State<ConfirmPaymentContent>> =
        mutableStateOf(LoadingState(false))

    val state: State<ConfirmPaymentContent>
        get() = stateFlow.value

    fun payWithCard(serviceId: String, serviceType: String, paymentBody: PaymentBody) {
        // A second call while a payment is still in flight is ignored, so no duplicate payment
        // request goes out.
        if (job?.isActive == true) return
        job = viewModelScope.launch {
            emitState(LoadingState(true))
            // The service type is sent upper-cased, so "mobile" goes out as "MOBILE".
            when (val result = model.payWithCard(serviceId, serviceType.uppercase(), paymentBody)) {
                is SuccessResult -> {
                    emitState(
                        SuccessState(
                            ConfirmPaymentContent(paymentStatus = PaymentStatus(isPaid = true)),
                            result = result.message
                        )
                    )
                }
                is ExceptionResult -> {
                    // Code 453 also counts as a completed payment
                    if (result.error.code == 453){
                        emitState(
                            SuccessState(
                                ConfirmPaymentContent(paymentStatus = PaymentStatus(isPaid = true))
                            )
                        )
                    } else {
                        showError(result.error.code, result.error.message)
                    }
                }
                is LoadingResult -> showError(HttpURLConnection.HTTP_NO_CONTENT, "")
                is ErrorResult -> {
                    // A 401 becomes a ServerErrorState instead of an in-screen error, while every
                    // other error code goes through showError.
                    if (result.code == HttpURLConnection.HTTP_UNAUTHORIZED){
                        emitState(
                            ServerErrorState(
                                result.code,
                                result.message
                            )
                        )
                    }else {
                        showError(result.code, result.message)
                    }
                }
            }
        }
        // Clearing job on completion, whether normal, cancelled or failed, lets the guard above
        // accept the next attempt.
        job?.invokeOnCompletion {
            job = null
        }
    }

    /**
     * Errors are still wrapped in SuccessState, and the screen tells them apart by isError with
     * the code and message. A LoadingResult arrives here as code 204 with an empty message.
     */
    fun showError(errorCode: Int, errorMessage: String) {
        emitState(
            SuccessState(
                ConfirmPaymentContent(isError = true, errorCode = errorCode, errorMessage = errorMessage)
            )
        )
    }

    fun emitState(state: State<ConfirmPaymentContent>) {
        stateFlow.value = state
    }

    fun selectPaymentType(type: PaymentType) = interactor.selectPaymentType(type)

    fun setSaveCardChecked(saveCardIsChecked: Boolean) = interactor.setSaveCardChecked(saveCardIsChecked)

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
