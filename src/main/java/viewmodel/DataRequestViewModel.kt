package viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ValidateDataRequestPetitioner
import ar.com.zalvafen.galnorix.view.model.DataSharingContact
import contacts.ContactsDataSource
import kotlinx.coroutines.launch
import providers.DataSharingTitleProvider
import repository.ContactsRepository
import w9.LoadingState
import w9.State

/**
 * The contact that data is asked of, picked among the phone's contacts: the picked contact, the
 * own line, and the check that the contact's line can send data.
 */
class DataRequestViewModel(
    private val repository: ContactsRepository,
    private val contactsDataSource: ContactsDataSource,
    val contactsLabelProvider: DataSharingTitleProvider
) : ViewModel() {

    val shareableContactLiveData = MutableLiveData<DataSharingContact?>()
    var contactPhone = ""
    var contactName = ""

    /** The own line's number: a contact with it is refused. */
    var fullContactNumber = ""
        private set

    fun setContactDeterminedLine(line: String) { fullContactNumber = line }

    fun setContactManually(name: String, number: String) {
        shareableContactLiveData.value = DataSharingContact(name, number)
    }

    fun searchShareableContactByUri(uri: Uri) {
        shareableContactLiveData.value = contactsDataSource.contact(uri)
    }

    /** Checks the contact's line; each call answers on its own LiveData. */
    fun validateDataRequestPetitioner(): LiveData<State<ValidateDataRequestPetitioner>> {
        val state = MutableLiveData<State<ValidateDataRequestPetitioner>>(LoadingState(true))
        viewModelScope.launch { state.value = petitionerState(repository.validatePetitioner(contactPhone)) }
        return state
    }

    fun onContactSelected() = contactsLabelProvider.trackUIInteraction("continuar")
    fun trackEventStartDataShareContact() = contactsLabelProvider.trackScreen()
    fun trackEventContactSelection() = contactsLabelProvider.trackUIInteraction("elegir contacto")
    fun trackEventNumberRequest() = contactsLabelProvider.trackUIInteraction("ingresar numero")
    fun trackEventPermissionContact() = contactsLabelProvider.trackUIInteraction("mis contactos")
    fun trackEventPermissionGranted() = contactsLabelProvider.trackUIInteraction("permiso de contactos otorgado")
    fun trackEventSettingsPermission() = contactsLabelProvider.trackUIInteraction("permiso de contactos denegado")
    fun trackEventErrorMessage(code: Int, message: String) =
        contactsLabelProvider.trackErrorUIInteractionEvent(code.toString(), message)
}
