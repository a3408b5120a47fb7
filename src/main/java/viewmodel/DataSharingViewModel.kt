package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import kotlinx.coroutines.launch
import providers.DataSharingTitleProvider
import repository.ContactsRepository
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The data-sharing hub: loads the line's data balance (what it may share and whether it may
 * transfer) and tracks the hub's screen and actions.
 */
class DataSharingViewModel(
    private val repository: ContactsRepository,
    private val tracker: DataSharingTitleProvider
) : ViewModel() {

    private val state = MutableLiveData<State<DataSharingUserBalance>>()
    private lateinit var service: MobileService

    fun setMobileService(service: MobileService) {
        this.service = service
        reload()
    }

    fun mobileService(): MobileService = service

    fun state(): LiveData<State<DataSharingUserBalance>> = state

    fun reload() {
        state.value = LoadingState(true)
        viewModelScope.launch { state.value = repository.userBalance(service.serviceId) }
    }

    /** The loaded balance, handed on to the screen that picks the receiver. */
    fun contactsOption(): DataSharingUserBalance = (state.value as SuccessState).data

    fun onBalanceLoaded() = tracker.trackScreen()

    fun onActionsEmpty() = tracker.trackMessageScreenShown()

    fun onTransferDisabled() = tracker.trackMessageScreenShown()

    fun onSendClicked(element: String) = tracker.trackUIInteraction(element)

    fun onRequestClicked() = tracker.trackUIInteraction("pedir datos")
}
