package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.RequestAuthorizedUnits
import java.math.BigDecimal
import kotlinx.coroutines.launch
import repository.ContactsRepository
import w9.LoadingState
import w9.State

/**
 * The amount of a data request: the units the line may ask for (a step and a most per request),
 * the amount picked in steps, and the contact it is asked of.
 */
class DataRequestAmountViewModel(private val repository: ContactsRepository) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = "pedir datos", flow = "pedir datos")
    private val requestState = MutableLiveData<State<RequestAuthorizedUnits>>()
    private lateinit var authorizedUnits: RequestAuthorizedUnits
    private var selectedAmount: BigDecimal = BigDecimal.ZERO
    private var lineNumber = ""
    private var subscriberKey = ""
    private var contactName = ""
    private var bannerMessage = ""

    fun requestState(): LiveData<State<RequestAuthorizedUnits>> = requestState

    /** Loads the units that the given line may ask for. */
    fun setMobileService(service: MobileService) {
        requestState.value = LoadingState(true)
        viewModelScope.launch { requestState.value = repository.requestAuthorizedUnits(service.serviceId) }
    }

    fun setAuthorizedUnits(units: RequestAuthorizedUnits) { authorizedUnits = units }
    fun authorizedUnits(): RequestAuthorizedUnits = authorizedUnits
    fun setSelectedAmount(amount: BigDecimal) { selectedAmount = amount }
    fun selectedAmount(): BigDecimal = selectedAmount
    fun setLineNumber(number: String) { lineNumber = number }
    fun lineNumber(): String = lineNumber
    fun setSubscriberKey(key: String) { subscriberKey = key }
    fun subscriberKey(): String = subscriberKey
    fun setContactName(name: String) { contactName = name }
    fun contactName(): String = contactName

    fun setBannerMessage(message: String) { bannerMessage = message }
    fun onViewReady() = tracker.trackScreen()
    fun onContinueClicked() = tracker.trackUIInteraction("continuar")
}
