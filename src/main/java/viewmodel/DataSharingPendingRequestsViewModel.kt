package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import text.StringText

/** The list of data requests that wait on the line: the supplier's balance and the list's tracking. */
class DataSharingPendingRequestsViewModel(screenName: StringText) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = screenName.value, flow = "compartir datos")
    private var supplierBalance: DataSharingUserBalance? = null

    fun setSupplierBalance(balance: DataSharingUserBalance) { supplierBalance = balance }

    /** The supplier's balance, handed on to the share that answers a request. */
    fun getSupplierPhoneNumber(): DataSharingUserBalance = supplierBalance!!

    fun trackScreenView() = tracker.trackScreen()

    fun trackRequestClick(element: String) = tracker.trackUIInteraction(element)
}
