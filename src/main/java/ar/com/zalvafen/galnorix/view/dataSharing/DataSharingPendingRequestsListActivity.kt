/*
 * Lists the pending data-sharing requests for the selected mobile line and opens the
 * share-by-contact screen for the tapped one. createIntent packs the requests as a parcelable
 * array list plus the supplier balance; onSessionLoaded reads both back once the session is known,
 * showing a generic error when the service is not a MobileService or the list is missing.
 * showPendingRequests fills the header and the RecyclerView and tracks the screen view, and the
 * balance is stored in the view model afterwards, which works because a click reads the supplier
 * number only when it happens.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import adapter.DataSharingPendingRequestsAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.DataSharingPendingRequest
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import common.ViewModelFactory
import databinding.ActivityDataSharingPendingRequestsListBinding
import java.util.ArrayList
import message.MessageModel
import model.MobileService
import resources.StringResources
import session.CurrentSession
import text.StringText
import viewmodel.DataSharingPendingRequestsViewModel

class DataSharingPendingRequestsListActivity : LightBaseActivity() {

    lateinit var binding: ActivityDataSharingPendingRequestsListBinding

    /**
     * Overrides a view model the base class declares; created lazily on first access.
     */
    override val viewModel: DataSharingPendingRequestsViewModel
            by lazy { createViewModel(this) }

    companion object {
        /**
         * Matches the class's qualified name written out as a constant, so the extra keys can be
         * compile-time constants.
         */
        private const val INSTANCE = "ar.com.zalvafen.galnorix.view.dataSharing.DataSharingPendingRequestsListActivity"

        /**
         * The constant shares its name with createIntent's parameter, so createIntent reaches it
         * through this@Companion.
         */
        private const val pendingRequestList = "$INSTANCE.pendingRequestList"
        private const val supplierDataExtra = "$INSTANCE.supplierDataExtra"

        fun createIntent(
            context: Context,
            pendingRequestList: List<DataSharingPendingRequest>,
            dataSharingUserBalance: DataSharingUserBalance
        ): Intent {
            return Intent(context, DataSharingPendingRequestsListActivity::class.java).apply {
                // Copied into an ArrayList because putParcelableArrayListExtra accepts only that
                // type.
                putParcelableArrayListExtra(
                    this@Companion.pendingRequestList,
                    ArrayList(pendingRequestList)
                )
                putExtra(this@Companion.supplierDataExtra, dataSharingUserBalance)
            }
        }
    }

    override fun onSessionLoaded(currentSession: CurrentSession) {
        if (currentSession.selectedService is MobileService) {

            // Same API split as for single parcelables: the typed overload is used only above API
            // 33.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                    pendingRequestList,
                    DataSharingPendingRequest::class.java
                )
            } else {
                intent.getParcelableArrayListExtra<DataSharingPendingRequest>(pendingRequestList)
            }?.let {
                showPendingRequests(currentSession.selectedService as MobileService, it)
            } ?: run {
                showGenericError()
            }

            // A missing balance is skipped without an error, leaving the view model without a
            // supplier balance.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    supplierDataExtra,
                    DataSharingUserBalance::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(supplierDataExtra) as? DataSharingUserBalance
            }?.let {
                viewModel.setSupplierBalance(it)
            }

        } else {
            showGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataSharingPendingRequestsListBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    private fun createViewModel(activity: DataSharingPendingRequestsListActivity): DataSharingPendingRequestsViewModel {
        return ViewModelProvider(
            activity,
            ViewModelFactory {
                activity.createPendingRequestsModel()
            })[DataSharingPendingRequestsViewModel::class.java]
    }

    /**
     * The screen name is a fixed literal rather than a string resource.
     */
    private fun createPendingRequestsModel(): DataSharingPendingRequestsViewModel {
        return DataSharingPendingRequestsViewModel(
            StringText("Enviar gigas ::" +
                "solicitudes pendientes")
        )
    }

    fun showPendingRequests(
        selectedMobileService: MobileService,
        pendingRequestList: List<DataSharingPendingRequest>
    ) {

        // Local function so the adapter callback can reach the view model and this activity.
        fun onRequestClicked(
            dataSharingPendingRequest: DataSharingPendingRequest,
            index: Int
        ) {

            // The row index is tracked as its decimal text, so index 2 is sent as "2".
            viewModel.trackRequestClick(index.toString())
            // The supplier number is read from the view model at click time, after onSessionLoaded
            // has stored the balance.
            startActivity(DataSharingByContactActivity.createIntent(
                this,
                dataSharingUserBalance = viewModel.getSupplierPhoneNumber(),
                dataSharingPendingRequest.requestor.alias,
                dataSharingPendingRequest.requestor.lineNumber
            ))
        }

        showServiceInfo(selectedMobileService)
        binding.requestsList.layoutManager = LinearLayoutManager(this)

        // The list is copied into a new ArrayList, and each row click forwards the request and its
        // index to onRequestClicked.
        binding.requestsList.adapter =
            DataSharingPendingRequestsAdapter(
                this,
                ArrayList(pendingRequestList)
            ) {
                    request, index -> onRequestClicked(request, index)
            }

        viewModel.trackScreenView()
    }

    private fun showServiceInfo(selectedMobileService: MobileService) {
        // The header shows the title with the line's description, number and alias.
        setupHeader(MessageModel.MessageModelBuilder()
            .title(getString(StringResources.data_sharing_pending_requests_title))
            .serviceName(selectedMobileService.description)
            .serviceNumber(selectedMobileService.serviceId)
            .serviceLabel(selectedMobileService.alias)
            .build())
    }
}
