package autodebit.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.autodebit.events.BaseSetAutoDebitUIState
import app.braretec.BrareTecTracker
import app.model.PostLogin
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.AddAutoDebitRequest
import ar.com.zalvafen.galnorix.api.model.DataVoidResponse
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import autodebit.service.AutoDebitServiceImpl
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.launch

/**
 * Sends the add or update auto-debit request for the logged-in user's current service and exposes
 * the result as Compose state.
 */
class AddAutoDebitViewModel(
    private val model: AutoDebitServiceImpl,
    val analyticsInteractor: BrareTecTracker
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Must be assigned before setAutoDebitMethod runs; reading it earlier throws
     * UninitializedPropertyAccessException inside the launched coroutine.
     */
    lateinit var postLogin: PostLogin

    /**
     * Replaced as a whole through copy so Compose sees a new value and recomposes; mutating fields
     * in place would not notify observers.
     */
    var uiState by mutableStateOf(BaseSetAutoDebitUIState())

    /**
     * isUpdate picks updateAutoDebit over addAutoDebit; both receive the same service id, type
     * name and request body.
     */
    fun setAutoDebitMethod(addAutoDebitRequest: AddAutoDebitRequest, isUpdate: Boolean = false) {
        viewModelScope.launch {
            // Loading is published before the call so the screen can block resubmission while the
            // request is in flight.
            uiState = uiState.copy(dataVoidResponse = LoadingState(true))
            // The service type travels as its enum name, so renaming a ServiceType constant
            // changes the value sent.
            val response: ApiResponse2<DataVoidResponse> = if (isUpdate) {
                model.updateAutoDebit(
                    postLogin.currentService.serviceId,
                    postLogin.currentService.type.name,
                    addAutoDebitRequest
                )
            } else {
                model.addAutoDebit(
                    postLogin.currentService.serviceId,
                    postLogin.currentService.type.name,
                    addAutoDebitRequest
                )
            }
            // Re-reads uiState at this point rather than a copy taken before the call, so fields
            // changed elsewhere during the request are kept.
            uiState = uiState.copy(
                dataVoidResponse =
                    when (response) {
                        is ApiEmpty -> BasicEmptyResponse()
                        is SuccessResponse -> SuccessState(response.body)
                        is ApiError -> BusinessErrorResponse(response.businessError)
                        is NetworkErrorResponse -> ErrorResponse(
                            response.errorCode,
                            response.errorMessage
                        )
                    }
            )
        }
    }

    /**
     * Tracks user interactions with UI elements in the Auto Debit adhesion flow.
     *
     * @param element Name of the UI element interacted with
     */
    fun trackInteraction(element: String) {
        analyticsInteractor.trackUIInteraction(element)
    }

    /**
     * Tracks service selection events in the Auto Debit context.
     *
     * @param isSelected Whether the service is selected
     * @param serviceType The type of the selected service
     */
    fun trackServiceSelection(isSelected: Boolean, serviceType: ServiceType) {
        analyticsInteractor.trackServiceChange(isSelected, serviceType)
    }

    /**
     * Tracks payment method selection during Auto Debit enrollment.
     *
     * @param paymentMethodType The selected payment method
     */
    fun trackPaymentMethodSelection(paymentMethodType: PaymentMethodType) {
        analyticsInteractor.trackPaymentMethod(paymentMethodType)
    }

    /**
     * Tracks UI element interactions for analytics.
     *
     * @param element The name or identifier of the UI element being interacted with
     */
    fun trackUiElement(element: String) {
        analyticsInteractor.trackUIInteraction(element)
    }

    /**
     * Tracks screen view event for analytics.
     */
    fun trackScreenView() {
        analyticsInteractor.trackScreen()
    }

}
