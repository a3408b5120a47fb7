package viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.autodebit.events.RemoveAutoDebitUIState
import app.braretec.DebitServiceTracker
import app.model.ServiceInfo
import app.pririmex.PririmexWrapper
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import autodebit.service.AutoDebitServiceImpl
import kotlinx.coroutines.launch

/**
 * View model of the auto debit removal screen: keeps the service, sends the removal request
 * (DELETE /autodebit/v2/autodebit) when the user confirms, and exposes its result in uiState.
 */
class BatchRequestManager(
    private val autoDebitService: AutoDebitServiceImpl,
    private val autoDebitTracker: DebitServiceTracker
) : BaseViewModel2(autoDebitTracker) {

    /** dataVoidResponse stays null while the form is shown; the removal result replaces it. */
    var uiState by mutableStateOf(RemoveAutoDebitUIState())
        private set

    /** Survey data for the success screen; it names the service the removal was for. */
    var wrapper: PririmexWrapper = PririmexWrapper()
        private set

    private var serviceInfo: ServiceInfo = ServiceInfo()

    fun setServiceInfo(account: ServiceInfo) {
        serviceInfo = account
        wrapper = PririmexWrapper(currentServiceId = account.serviceId)
    }

    fun getServiceInfo(): ServiceInfo = serviceInfo

    /** Sets the analytics context (service kind and journey) for the removal. */
    fun loadAutoDebitInfo(account: ServiceInfo) {
        autoDebitTracker.trackServiceNavigation(account)
    }

    fun selectPaymentMethod(selectedItem: PaymentMethodType) {
        autoDebitTracker.trackPaymentMethodChoice(selectedItem)
    }

    fun loadScreen() {
        trackScreen()
    }

    /** The user kept the subscription (cancel): only the tap is tracked. */
    fun showSuccess(element: String) {
        autoDebitTracker.trackElementClick(element)
    }

    /** Back to the form: forgets the previous removal result. */
    fun clearError() {
        uiState = RemoveAutoDebitUIState()
    }

    /** The user confirmed the removal: tracks the tap and sends the request. */
    fun showError(element: String) {
        autoDebitTracker.trackElementSelect(element)
        removeAutoDebit()
    }

    fun submitSurvey(surveyId: String, flow: String) {
        autoDebitTracker.trackMessageWithId(surveyId, flow)
    }

    private fun removeAutoDebit() {
        uiState = RemoveAutoDebitUIState(dataVoidResponse = LoadingState(true))
        viewModelScope.launch {
            val response = autoDebitService.removeAutoDebit(serviceInfo.serviceId, serviceInfo.type.name)
            uiState = RemoveAutoDebitUIState(
                dataVoidResponse = when (response) {
                    is ApiEmpty -> BasicEmptyResponse()
                    is SuccessResponse -> SuccessState(response.body)
                    is ApiError -> BusinessErrorResponse(response.businessError)
                    is NetworkErrorResponse -> ErrorResponse(response.errorCode, response.errorMessage)
                }
            )
        }
    }
}
