/*
 * Fetches the payment methods for a service and exposes them as Compose state. It also saves the
 * chosen payment amounts through RechargeRepository. payMethods maps each PaymentApi result type
 * to a UiState, and it keeps the last successful list in paymentMethods. setSelectedPayment calls
 * refreshRecharge and then startRecharge in one coroutine.
 */
package app.viewmodel.payments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PaymentMethodBill
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billpayment.screens.PaymentMethodSelectionScreen
import app.model.ServiceInfo
import app.payment3.PaymentApi
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import datastore.proto.RechargeRepository
import kotlinx.coroutines.launch

class PaymentMethodSelectionViewModel(
    private val paymentModel: PaymentApi,
    interactor: PaymentMethodSelectionScreen,
    private val protoDataStoreRepository: RechargeRepository
) : BaseViewModel2(interactor) {

    /**
     * This holds the list from the last successful call, stays empty until one succeeds, and is
     * left unchanged by empty or failed results.
     */
    var paymentMethods: List<PaymentMethodBill> = emptyList()

    /**
     * The state starts as loading, and only this class can replace it.
     */
    var state by mutableStateOf<UiState<List<PaymentMethodBill>>>(LoadingState(true))
        private set

    fun payMethods(service: ServiceInfo) {

        viewModelScope.launch {

            // The service type is sent upper-cased. The when lists all four result types and
            // assigns the result to state, so every outcome replaces the loading value.
            state = when (val result = paymentModel.getPaymentMethods(
                service.serviceId, service.type.jsonProperty.uppercase()
            )) {
                is SuccessResponse -> {
                    // The unchecked cast assumes the success body is a list of PaymentMethodBill.
                    val list = result.body as List<PaymentMethodBill>
                    paymentMethods = list
                    SuccessState(list)
                }

                is ApiEmpty -> BasicEmptyResponse()
                is NetworkErrorResponse -> ErrorResponse(result.errorCode, result.errorMessage)
                is ApiError -> BusinessErrorResponse(result.businessError)
            }
        }
    }

    fun setSelectedPayment(
        dueAmount: String, amountToPay: String, whitDollarOption: String, expirationDate: String
    ) {
        viewModelScope.launch {
            // Both calls run in order inside one coroutine, so refreshRecharge is called before
            // the new values are passed to startRecharge.
            protoDataStoreRepository.refreshRecharge()
            protoDataStoreRepository.startRecharge(
                dueAmount, amountToPay, whitDollarOption, expirationDate
            )
        }
    }
}
