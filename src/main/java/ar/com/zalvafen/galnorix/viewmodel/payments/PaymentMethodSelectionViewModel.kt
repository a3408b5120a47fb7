/*
 * Loads the payment methods available for a service and publishes the outcome as a BackupState for
 * the selection screen. payMethods maps each result kind to one state variant and caches the list
 * in paymentMethods only on success, and setState is the single writer of the Compose state.
 */
package ar.com.zalvafen.galnorix.viewmodel.payments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import apiresult.ErrorResult
import apiresult.ExceptionResult
import apiresult.LoadingResult
import apiresult.SuccessResult
import ar.com.zalvafen.galnorix.api.model.PaymentMethodBill
import interactors.PaymentMethodInteractor
import kotlinx.coroutines.launch
import paymentmodel.PaymentModel
import common.ApiErrorState
import common.BackupState
import presentation.BaseRoamingViewModel
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState2
import common.SuccessState2
import services.ServiceModel

class PaymentMethodSelectionViewModel(
    private val paymentModel: PaymentModel,
    private val interactor: PaymentMethodInteractor
) : BaseRoamingViewModel(interactor) {

    /**
     * Holds the last successfully loaded list; failed loads leave the previous value in place.
     */
    var paymentMethods: List<PaymentMethodBill> = listOf()

    private val stateFlow: MutableState<BackupState<List<PaymentMethodBill>>> = mutableStateOf(LoadingState2(true))

    val state: BackupState<List<PaymentMethodBill>>
        get() = stateFlow.value

    /**
     * Read from the interactor on every access rather than stored.
     */
    val flow: String get() = interactor.getFlow()

    fun payMethods(service: ServiceModel) {
        viewModelScope.launch {
            // The type's JSON name is upper-cased before the call, and a LoadingResult is treated
            // as a connection error.
            val newState = when (val result = paymentModel.loadPaymentMethods(service.id, service.type.jsonProperty.uppercase())) {
                is SuccessResult -> {
                    paymentMethods = result.data
                    SuccessState2(result.data)
                }
                is LoadingResult -> ConnectionErrorState()
                is ErrorResult -> ApiErrorState(result.code, result.message)
                is ExceptionResult -> ErrorState(result.error)
            }
            setState(newState)
        }
    }

    fun setState(state: BackupState<List<PaymentMethodBill>>) {
        stateFlow.value = state
    }
}
