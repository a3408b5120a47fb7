/*
 * Collects a data request's details through update calls, builds the request body from them and
 * sends it through the repository. Each sendDataRequest returns a fresh LiveData that goes from
 * loading to the repository's result. That LiveData is kept so retryRequest can send the current
 * values again and publish into it. Screen and tap tracking goes to the title provider.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.DataRequestConfirmation
import ar.com.zalvafen.galnorix.api.model.DataRequestUserKey
import ar.com.zalvafen.galnorix.api.model.DataSharingAmount
import ar.com.zalvafen.galnorix.api.model.PetitionerAlias
import kotlinx.coroutines.launch
import providers.DataSharingTitleProvider
import repository.ContactsRepository
import w9.LoadingState
import w9.State

/**
 * Confirms a data request: who it is asked of, how much, and under which alias the asking line
 * appears; sends it (the asking line goes with its key empty: the caller's) and tracks it.
 */
class DataRequestConfirmationViewModel(
    private val repository: ContactsRepository,
    private val tracker: DataSharingTitleProvider
) : ViewModel() {

    private var userSegment = ""
    private var destinationName = ""
    private var destinationPhoneNumber = ""
    private var destinationSubscriberKey = ""
    private var petitionerAlias = ""
    private var selectedLineNumber = ""
    private var petitionerLineNumber = ""
    private var sharedAmount = ""
    private var sharedUnit = ""
    /**
     * The LiveData of the latest send; retries publish to it, so a screen already observing it
     * sees the new result.
     */
    private var lastRequest: MutableLiveData<State<Any>>? = null

    fun updateUserSegment(segment: String) { userSegment = segment }
    fun updateDestinationName(name: String) { destinationName = name }
    fun updateDestinationPhoneNumber(number: String) { destinationPhoneNumber = number }
    fun updateDestinationSubscriberKey(key: String) { destinationSubscriberKey = key }
    fun updatePetitionerAlias(alias: String) { petitionerAlias = alias }
    fun updateSelectedLineNumber(number: String) { selectedLineNumber = number }
    fun updatePetitionerLineNumber(number: String) { petitionerLineNumber = number }
    fun updateSharedAmount(amount: String) { sharedAmount = amount }
    fun updateSharedUnit(unit: String) { sharedUnit = unit }

    fun destinationName(): String = destinationName
    fun destinationPhoneNumber(): String = destinationPhoneNumber

    /** The amount with its unit, e.g. "2 GB". */
    fun sharedAmount(): String = "$sharedAmount $sharedUnit"

    /**
     * Gives the same text as sharedAmount().
     */
    fun requestDescription(): String = sharedAmount()

    fun sendDataRequest(): LiveData<State<Any>> {
        val state = MutableLiveData<State<Any>>()
        lastRequest = state
        send(state)
        return state
    }

    /** Sends the last request again; nothing happens before one was sent. */
    fun retryRequest() {
        lastRequest?.let { send(it) }
    }

    private fun send(state: MutableLiveData<State<Any>>) {
        // Built from the fields at send time, so a retry picks up any update made since the first
        // send. sharedAmount must hold a decimal number such as "2" or "1.5"; otherwise
        // toBigDecimal throws NumberFormatException before loading is shown.
        val body = DataRequestConfirmation(
            petitioner = DataRequestUserKey(""),
            requested = DataRequestUserKey(destinationSubscriberKey),
            amount = DataSharingAmount(sharedAmount.toBigDecimal(), sharedUnit),
            petitionerAlias = PetitionerAlias(petitionerAlias)
        )
        // Loading is set before the launch, and the repository's State replaces it when the
        // coroutine ends.
        state.value = LoadingState(true)
        viewModelScope.launch { state.value = repository.sendDataRequest(body) }
    }

    fun trackScreenView() = tracker.trackScreen()
    fun trackConfirmClick() = tracker.trackUIInteraction("confirmar")
    fun trackChangeContactClick() = tracker.trackUIInteraction("cambiar contacto")
    /**
     * Reports an operation success through the title provider.
     */
    fun trackRequestSent(response: Any?, amount: String) = tracker.trackOperationSuccess()
}
