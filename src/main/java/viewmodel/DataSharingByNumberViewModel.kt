package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingRepository
import kotlinx.coroutines.launch
import providers.DataSharingTitleProvider
import w9.LoadingState
import w9.State

/**
 * The receiver of a data share typed in by number: the typed number, the line's own number, and
 * the check that the receiver's line can take data.
 */
class DataSharingByNumberViewModel(
    private val repository: DataSharingRepository,
    private val tracker: DataSharingTitleProvider
) : ViewModel() {

    private var phoneNumber = ""
    private var ownLineNumber = ""
    private var title = ""
    private var supplierData: DataSharingUserBalance? = null

    fun setPhoneNumber(number: String) { phoneNumber = number }
    fun getPhoneNumber(): String = phoneNumber
    fun setOwnLineNumber(number: String) { ownLineNumber = number }
    fun getOwnLineNumber(): String = ownLineNumber
    fun setTitle(title: String) { this.title = title }
    fun setSupplierData(data: DataSharingUserBalance) { supplierData = data }

    /** Checks the typed number's line; each call answers on its own LiveData. */
    fun validateReceiver(): LiveData<State<ValidateDataSharingReceiver>> {
        val state = MutableLiveData<State<ValidateDataSharingReceiver>>(LoadingState(true))
        viewModelScope.launch { state.value = receiverState(repository.validateReceiver(phoneNumber)) }
        return state
    }

    fun onViewReady() = tracker.trackScreen()
    fun trackError(code: Int, message: String) = tracker.trackErrorUIInteractionEvent(code.toString(), message)
}
