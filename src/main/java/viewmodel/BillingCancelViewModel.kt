/*
 * Drives the digital bill cancel screen: loadContactChannels fetches contact channels for the
 * service's type into one shared LiveData, and cancelDigitalBill returns a fresh LiveData on each
 * call for the billing request. setUserData must run first, because both requests read the
 * lateinit service. Every repository answer is folded by the private toState into success, API
 * error or empty.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing2.BillingDataSource
import app.model.ServiceInfo
import common.ApiErrorState
import common.EmptyState
import common.LoadingState
import common.State
import common.SuccessState
import contactdata.ContactRepository
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import screendata.CancelServiceData

/**
 * Loads the operator's contact channels for the cancel screen and cancels the digital bill of one
 * billing account.
 */
class BillingCancelViewModel(
    private val billingRepository: BillingDataSource,
    private val contactRepository: ContactRepository,
    cancelServiceData: CancelServiceData
) : ViewModel() {

    private val tracker = AnalyticsTracker(cancelServiceData.screenName)
    private lateinit var service: ServiceInfo
    private val contactChannels = MutableLiveData<State<Any?>>()

    fun setUserData(service: ServiceInfo) {
        this.service = service
    }

    fun contactChannels(): LiveData<State<Any?>> = contactChannels

    fun loadContactChannels() {
        contactChannels.value = LoadingState(true)
        viewModelScope.launch {
            // Passes the service type's jsonProperty to the repository; the mapped answer replaces
            // the loading state.
            contactChannels.value = contactRepository.getLordeTo(service.type.jsonProperty).toState()
        }
    }

    fun retry() = loadContactChannels()

    /**
     * The liveData builder runs once the result is observed, emitting loading first and then the
     * mapped answer; each call makes its own LiveData.
     */
    fun cancelDigitalBill(billingAccountIntegrationId: String): LiveData<State<Any?>> = liveData {
        emit(LoadingState(true))
        emit(billingRepository.getBillingDocument(service.serviceId, billingAccountIntegrationId).toState())
    }

    fun trackUIInteraction(element: String) = tracker.trackUIInteraction(element)

    /**
     * Network failures also become ApiErrorState, with the response's own code and message, so the
     * screen cannot tell them apart from a service refusal by type.
     */
    private fun <T> ApiResponse2<T>.toState(): State<Any?> = when (this) {
        is SuccessResponse -> SuccessState(body)
        is ApiError -> ApiErrorState(error.code, error.message)
        is NetworkErrorResponse -> ApiErrorState(errorCode, errorMessage)
        is ApiEmpty -> EmptyState()
    }
}
