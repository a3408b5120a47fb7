/*
 * Drives the confirmation step for digital billing: each public action sets a loading state, calls
 * the billing or contact source inside viewModelScope, and maps the reply into a new SendTask copy
 * held in the Compose-observable uiState. Subscribing chooses between sending and updating a
 * subscription by the current DigitalBillingStatus, while editing always sends. Contact data from
 * the LordeTo source is merged into the same state without touching the result slot. Banner
 * impressions go through the analytics interactor shared with the base tracker.
 */
package app.billing4

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing2.BillingDataSource
import lordeto.LordeToSource as LordeToRepository
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.DigitalBillingStatus
import ar.com.zalvafen.galnorix.api.model.FolBillingSubscriptionBody
import billing.screens.SendTask
import kotlinx.coroutines.launch
import analytics2.AnalyticsTracker as BillingAnalyticsInteractor

class BillingDigitalBillConfirmTransactionViewModel(private val billingModel: BillingDataSource,
                                                    private val lordeToModel: LordeToRepository,
                                                    private val interactor: BillingAnalyticsInteractor): AnalyticsTracker(interactor) {

    /**
     * Only this class writes the state, and each write assigns a new copy, so readers observing it
     * through Compose are recomposed.
     */
    var uiState by mutableStateOf(value = SendTask())
        private set

    fun editDigitalBilling(serviceId: String,
                           serviceType: String,
                           otpValidationKey: String,
                           otpValidationHash: String,
                           emailAddress: String){
        // Loading is set before the coroutine starts so the screen shows progress at once; the
        // positional argument fills the first SendTask property, which the result below later
        // overwrites.
        uiState = uiState.copy(LoadingState(true))
        viewModelScope.launch {
            // Each of the four response kinds maps to a result state: a success keeps the returned
            // body, and an empty reply becomes BasicEmptyResponse rather than success.
            uiState = uiState.copy(
                when(val apiResponse = billingModel.sendFolSubscription(serviceId, serviceType,
                    FolBillingSubscriptionBody(emailAddress, otpValidationKey, otpValidationHash))) {
                        is SuccessResponse -> SuccessState(apiResponse.body)
                        is ApiError -> BusinessErrorResponse(apiResponse.businessError)
                        is ApiEmpty -> BasicEmptyResponse()
                        is NetworkErrorResponse -> ErrorResponse(apiResponse.errorCode, apiResponse.errorMessage)
                    }
                
            )
        }
    }

    private suspend fun requestSubscription(serviceIdKey: String, viewType: String,
                            otpValidationKey:String,
                            otpValidationHash:String,
                            status: DigitalBillingStatus?,email: String): ApiResponse2<Any?> {
        // Example: a status of SMS posts a new subscription through sendFolSubscription, while any
        // other value, including null, updates the existing one with the same body.
        return if (status == DigitalBillingStatus.SMS) {
            billingModel.sendFolSubscription(serviceIdKey, viewType,
                FolBillingSubscriptionBody(email, otpValidationKey, otpValidationHash))
        } else {
            billingModel.updateFolSubscription(serviceIdKey, viewType,
                FolBillingSubscriptionBody(email, otpValidationKey, otpValidationHash))
        }
    }

    fun loadInitialData(serviceType: String) {

        viewModelScope.launch {
            // Failures and empty contact data are ignored and leave uiState unchanged, and no
            // loading state is set for this request.
            lordeToModel.getLordeTo(serviceType).let { contactResponse ->
                if (contactResponse is SuccessResponse) {
                    val lordeTo = contactResponse.body
                    // Stores the contact only if it has at least one contact number or social
                    // network, so a contact with both lists empty is never put into the state.
                    if (lordeTo.contactNumbers.isNotEmpty() || lordeTo.socialNetworks.isNotEmpty()) {
                        uiState = uiState.copy(lordeTo = lordeTo)
                    }
                }
            }
        }
    }

    fun subscribeDigitalBilling(serviceId: String,
                                serviceType: String,
                                status: DigitalBillingStatus,
                                emailAddress:String,
                                otpValidationKey: String,
                                otpValidationHash: String){
        uiState = uiState.copy(LoadingState(true))
        viewModelScope.launch {
            // Unlike editDigitalBilling, the response body is dropped and replaced with a
            // placeholder object, so observers can only tell success from failure.
            uiState = uiState.copy(
                when(val apiResponse = requestSubscription(serviceId, serviceType,otpValidationKey, otpValidationHash,
                    status, emailAddress)){
                        is SuccessResponse -> SuccessState(Any())
                        is ApiError -> BusinessErrorResponse(apiResponse.businessError)
                        is NetworkErrorResponse -> ErrorResponse(apiResponse.errorCode, apiResponse.errorMessage)
                        // an empty response also counts as success here
                        is ApiEmpty -> SuccessState(Any())
                }
            )
        }
    }





    fun trackBanner(message: String){
        // The screen name is read from the interactor itself, so the impression is attributed to
        // whatever screen it currently reports.
        interactor.trackBannerImpression(message, interactor.getScreenName())
    }

    fun unsubscribeDigitalBilling(serviceId: String, serviceType: String) {
        uiState = uiState.copy(LoadingState(true))
        // Results map the same way as in editDigitalBilling, with an empty reply becoming
        // BasicEmptyResponse.
        viewModelScope.launch {
            uiState = uiState.copy(
                when(val apiResponse = billingModel.getBillingDocument(serviceId, serviceType)){
                    is ApiEmpty -> BasicEmptyResponse()
                    is SuccessResponse -> SuccessState(apiResponse.body)
                    is ApiError -> BusinessErrorResponse(apiResponse.businessError)
                    is NetworkErrorResponse -> ErrorResponse(apiResponse.errorCode, apiResponse.errorMessage)
                }
            )
        }
    }
}
