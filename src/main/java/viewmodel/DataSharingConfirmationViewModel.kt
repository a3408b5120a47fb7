package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ServiceInfo
import ar.com.zalvafen.galnorix.api.model.DataSharingRequestBody
import kotlinx.coroutines.launch
import text.StringText
import usecase.DataSharingPostState
import usecase.DataSharingPostingUseCase

/**
 * Holds the share being confirmed (supplier, receiver, amount), posts it and tracks the screen,
 * its buttons and a sent share.
 */
class DataSharingConfirmationViewModel(
    private val postingUseCase: DataSharingPostingUseCase,
    headerTitle: StringText
) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = headerTitle.value, flow = "compartir datos")
    private val postState = MutableLiveData<DataSharingPostState>()
    private var body: DataSharingRequestBody? = null
    private var service: ServiceInfo? = null

    private var receiverPhoneNumber = ""
    private var receiverName = ""
    private var supplierName = ""
    private var supplierPhoneNumber = ""
    private var sharedAmount = ""

    fun getPostState(): LiveData<DataSharingPostState> = postState

    fun setUserData(service: ServiceInfo) {
        this.service = service
    }

    fun setReceiverPhoneNumber(number: String) { receiverPhoneNumber = number }
    fun setReceiverName(name: String) { receiverName = name }
    fun setSupplierName(name: String) { supplierName = name }
    fun setSupplierPhoneNumber(number: String) { supplierPhoneNumber = number }
    fun setSharedAmount(amount: String) { sharedAmount = amount }

    fun getReceiverPhoneNumber(): String = receiverPhoneNumber
    fun getReceiverName(): String? = receiverName
    fun getSharedAmount(): String = sharedAmount

    /**
     * The supplier's name with its line in brackets, or the line alone when there is no name; the
     * session's line stands in when none was handed over.
     */
    fun getSupplierDescription(): String {
        val line = supplierPhoneNumber.ifEmpty { service?.serviceId.orEmpty() }
        return if (supplierName.isEmpty()) line else "$supplierName ($line)"
    }

    /** Keeps the confirmed share and posts it. */
    fun createPostSuccessEvent(body: DataSharingRequestBody) {
        this.body = body
        postDataSharing()
    }

    /** Posts the kept share again; nothing happens before one was confirmed. */
    fun postDataSharing() {
        val share = body ?: return
        postState.value = DataSharingPostState.LoadingState2
        viewModelScope.launch {
            postState.value = postingUseCase.post(share)
        }
    }

    fun createPostOkClickEvent(element: String) = tracker.trackUIInteraction(element)

    fun createPostCancelClickEvent(element: String) = tracker.trackUIInteraction(element)

    fun trackScreenView() = tracker.trackScreen()

    fun trackPostSuccess(response: Any?, sharedAmount: String) {
        tracker.setOperationName("compartir datos")
        tracker.trackOperationSuccess(amount = sharedAmount.toDoubleOrNull())
    }
}
