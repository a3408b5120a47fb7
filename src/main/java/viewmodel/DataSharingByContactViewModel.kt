/*
 * Backs the screen where a data share's receiver is picked from contacts. The chosen contact, the
 * receiver validation and the pending requests each go to one LiveData, and later calls overwrite
 * it. The contact comes either from a typed name and number or from a contact URI that the
 * contacts data source resolves. The service id, receiver number, name and balance are kept
 * between steps through setters and getters, and tracking goes to the title provider.
 */
package viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.DataSharingPendingRequest
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingRepository
import ar.com.zalvafen.galnorix.view.model.DataSharingContact
import contacts.ContactsDataSource
import datasource.ContactsSource
import kotlinx.coroutines.launch
import providers.DataSharingTitleProvider
import repository.ContactsRepository
import w9.LoadingState
import w9.State

/**
 * The receiver of a data share picked among the phone's contacts: the picked contact, the line's
 * pending data requests, and the check that the receiver's line can take data.
 */
class DataSharingByContactViewModel(
    private val repository: DataSharingRepository,
    private val contactsDataSource: ContactsDataSource,
    private val tracker: DataSharingTitleProvider,
    private val contactsRepository: ContactsRepository = ContactsRepository(ContactsSource())
) : ViewModel() {

    /**
     * Nullable, so observers must handle the case of no contact.
     */
    private val selectedContact = MutableLiveData<DataSharingContact?>()
    private val validationState = MutableLiveData<State<ValidateDataSharingReceiver>>()
    private val pendingRequestsState = MutableLiveData<State<List<DataSharingPendingRequest>>>()

    private var serviceId = ""
    private var receiverNumber = ""
    private var receiverName: String? = null
    private var userBalance: DataSharingUserBalance? = null

    fun selectedContact(): LiveData<DataSharingContact?> = selectedContact
    fun validationState(): LiveData<State<ValidateDataSharingReceiver>> = validationState
    fun pendingRequestsState(): LiveData<State<List<DataSharingPendingRequest>>> = pendingRequestsState

    fun setServiceId(id: String) { serviceId = id }
    /**
     * The own line number is the stored service id.
     */
    fun ownLineNumber(): String = serviceId

    fun setReceiverNumber(number: String) { receiverNumber = number }
    fun receiverNumber(): String = receiverNumber
    fun setReceiverName(name: String) { receiverName = name }

    /** The receiver's name, handed on to the amount selection. */
    fun senderData(): String? = receiverName

    fun setUserBalance(balance: DataSharingUserBalance) { userBalance = balance }
    /**
     * setUserBalance must be called first; otherwise the !! throws NullPointerException.
     */
    fun userBalance(): DataSharingUserBalance = userBalance!!

    fun setContact(name: String, number: String) {
        selectedContact.value = DataSharingContact(name, number)
    }

    fun loadContact(uri: Uri) {
        selectedContact.value = contactsDataSource.contact(uri)
    }

    fun loadPendingRequests(line: String, filter: String) {
        pendingRequestsState.value = LoadingState(true)
        // Loading is shown at once and replaced by the repository's State for that line.
        viewModelScope.launch { pendingRequestsState.value = contactsRepository.pendingRequests(line) }
    }

    /**
     * All calls share validationState: if a second call starts before the first ends, both results
     * land there, and the one that finishes later is published last.
     */
    fun validateReceiver(number: String) {
        validationState.value = LoadingState(true)
        viewModelScope.launch {
            validationState.value = receiverState(repository.validateReceiver(number))
        }
    }

    fun onScreenReady() = tracker.trackScreen()
    fun onContactSelected() = tracker.trackUIInteraction("elegir contacto")
    fun trackButtonClick(element: String) = tracker.trackUIInteraction(element)
    fun trackValidationSuccess(element: String) = tracker.trackUIInteraction(element)
    fun trackError(code: Int, message: String) = tracker.trackErrorUIInteractionEvent(code.toString(), message)
    fun trackPermissionDenied() = tracker.trackUIInteraction("permiso de contactos denegado")
    fun trackPermissionGranted() = tracker.trackUIInteraction("permiso de contactos otorgado")
    /**
     * Title and description are joined with one space, for example "Title Text", and tagged
     * "info_box".
     */
    fun trackBannerShown(title: String, description: String) = tracker.trackBannerImpression("$title $description", "info_box")
    fun trackBannerAction(title: String, action: String, description: String) =
        tracker.trackBannerInteraction(action, "$title $description", "info_box")
}
