/*
 * Loads the account holder of a line and publishes it on customerDetail as a State: loading first,
 * then success, empty, service error or generic error depending on the customer response's type.
 * On success it also asks the contact repository for the service type's channels. The last
 * serviceType and lineNumber are kept so reload can repeat the same request. Phone and social taps
 * go to the screen tracker.
 */
package viewmodel

import analytics.ScreenTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.view.model.CustomerDetailContent
import contactdata.ContactRepository
import customerdata.CustomerRepository
import kotlinx.coroutines.launch
import w9.EmptyState
import w9.ErrorState
import w9.LoadingState
import w9.ServiceErrorState
import w9.State
import w9.SuccessState

/**
 * The account holder's details: the customer of the line with the operator's contact channels
 * (left out when they fail), the taps on them and the number kept while the call permission is
 * asked.
 */
class CustomerDetailViewModel(
    private val customers: CustomerRepository,
    private val tracker: ScreenTracker,
    private val contacts: ContactRepository,
) : ViewModel() {

    val customerDetail = MutableLiveData<State<CustomerDetailContent>>()
    var pendingPhoneNumber: String = ""
        private set
    /**
     * Set by each loadCustomerDetail and null until the first one, so reload does nothing before a
     * load.
     */
    private var lastRequest: Pair<String, String>? = null

    fun loadCustomerDetail(serviceType: String, lineNumber: String) {
        lastRequest = serviceType to lineNumber
        customerDetail.value = LoadingState(true)
        viewModelScope.launch {
            customerDetail.value = when (val response = customers.getCustomer(lineNumber)) {
                is SuccessResponse -> {
                    // The line number doubles as the contact number. The contacts call runs after
                    // the customer call and is awaited before success is published. Any
                    // non-success contacts response turns into null through the safe cast, so
                    // lordeTo keeps its default and the customer is still shown.
                    val content = CustomerDetailContent(customer = response.body, contactNumber = lineNumber)
                    (contacts.getLordeTo(serviceType) as? SuccessResponse)?.let { content.lordeTo = it.body }
                    SuccessState(content)
                }
                is ApiEmpty -> EmptyState()
                is ApiError -> ServiceErrorState(response.error.code, response.error.message)
                else -> ErrorState()
            }
        }
    }

    /**
     * Repeats the request with the same service type and line, including the loading state.
     */
    fun reload() {
        lastRequest?.let { (serviceType, lineNumber) -> loadCustomerDetail(serviceType, lineNumber) }
    }

    fun onClientLoaded() = tracker.trackScreen()

    fun trackPhoneClick(number: String, itemId: String) {
        // Stored before tracking so the number is still at hand after the call permission is
        // asked.
        pendingPhoneNumber = number
        tracker.trackInteraction(itemId)
    }

    fun trackSocialNetworkClick(id: String) = tracker.trackInteraction(id)
}
