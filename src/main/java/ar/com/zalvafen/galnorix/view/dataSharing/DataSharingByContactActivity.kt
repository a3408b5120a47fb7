/*
 * An Android screen where the user chooses who receives shared mobile data, either from the device
 * contacts or from a name and number passed in the launching intent, then validates that receiver
 * and moves on to choosing an amount. Once the session arrives with a mobile service, setupScreen
 * wires views, click handlers and LiveData observers to DataSharingByContactViewModel, which keeps
 * the service id, balance, receiver number and name. Picking a contact goes through
 * PermissionHelper and then the system picker, whose result URI goes to the view model; the
 * selected-contact observer fills the input and enables continue. Validation and pending-request
 * states switch between the loader, warnings, banners and navigation.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.zendalix.mobile.commons.api.model.BannerAction
import ar.com.zalvafen.galnorix.api.model.DataSharingPendingRequest
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import com.zendalix.mobile.commons.api.model.VoiceType
import app.model.AlertBannerModel
import app.model.AlertStyle as AlertBannerStyle
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import commons.view.components.AlertBanner
import contacts.ContactsDataSource
import databinding.DataSharingByContactBinding
import ui.theme.AppTheme as ApisSentinelAutoGestionTheme
import ui.theme.AppTheme as BannerHost
import commons.view.components.LoaderComponent as ProgressBar
import extensions.hide
import extensions.isVisible
import extensions.show
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import message.MessageModel
import providers.DataSharingTitleProvider as ResourceLabel
import utils.ErrorMessageResolver as MessageProvider
import app.lifecycle.PermissionListener
import app.lifecycle.PermissionHelper
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingService
import ar.com.zalvafen.galnorix.R
import services.MobileService
import session.CurrentSession
import viewmodel.DataSharingByContactViewModel
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import w9.ErrorWithCodeState as ErrorState
import common.LoadingState2
import common.SuccessState2
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class DataSharingByContactActivity : LightBaseActivity() {
    companion object {
        /**
         * Each key is prefixed with this class's simple name, so the extras have names tied to
         * this screen.
         */
        private val SUPPLIER_DATA_EXTRA_KEY =
            DataSharingByContactActivity::class.simpleName + ".supplierDataExtra"

        private val CONTACT_NAME_EXTRA_KEY =
            DataSharingByContactActivity::class.simpleName + ".contactName"

        private val CONTACT_LINE_NUMBER_EXTRA_KEY =
            DataSharingByContactActivity::class.simpleName + ".contactLineNumber"

        /**
         * The balance is always added; name and number are added only when non-null, and
         * setupScreen uses them only when both are present.
         */
        fun createIntent(
            context: Context,
            dataSharingUserBalance: DataSharingUserBalance,
            contactName: String? = null,
            contactLineNumber: String? = null
        ): Intent {
            return Intent(context, DataSharingByContactActivity::class.java).apply {
                putExtra(SUPPLIER_DATA_EXTRA_KEY, dataSharingUserBalance)
                contactName?.let { putExtra(CONTACT_NAME_EXTRA_KEY, it) }
                contactLineNumber?.let { putExtra(CONTACT_LINE_NUMBER_EXTRA_KEY, it) }
            }
        }
    }

    /**
     * Lazy, so the view model is built on first use, once getString and contentResolver in
     * createViewModel have a live context behind them.
     */
    override val viewModel: DataSharingByContactViewModel by lazy { createViewModel() }

    /**
     * Registered as a property initializer, which satisfies the Activity Result API rule that
     * launchers be registered before the activity is started. Only RESULT_OK with a non-null data
     * URI reaches loadContact; a cancelled pick is ignored.
     */
    private val pickContactLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    viewModel.loadContact(uri)
                }
            }
        }

    /**
     * Assigned in onCreate; any access before that throws.
     */
    private lateinit var binding: DataSharingByContactBinding

    /**
     * Only a MobileService session gets a working screen; any other service shows a generic error
     * and nothing is wired.
     */
    override fun onSessionLoaded(currentSession: CurrentSession) {
        when (val service = currentSession.service) {
            is MobileService -> setupScreen(service)
            else -> showGenericError()
        }
    }

    private fun setupScreen(selectedMobileService: MobileService) {
        // The loader's content is set first so that later showProgressBar calls display something.
        setProgressBarContent()
        setupHeader(selectedMobileService)
        binding.sendInternetSetPhoneNumber.text = HtmlFormatter.fromHtml(getString(R.string.data_sharing_open_by_number))
        binding.sendInternetSetPhoneNumber.show()
        binding.contactListButton.setOnClickListener(::onPickContactClick)
        binding.sendInternetSetPhoneNumber.setOnClickListener(::onOpenByNumberClick)

        viewModel.setServiceId(selectedMobileService.serviceId)
        viewModel.validationState().observe(this) { state -> handleViewState(state) }
        // A non-null contact fills and shows the input, clears any earlier warning, re-enables
        // continue and pushes number and name back into the view model.
        viewModel.selectedContact().observe(this) { contact ->
            contact?.let {
                binding.phoneNumberInput.setText(it.number)
                binding.phoneNumberInput.show()
                binding.phoneNumberInput.hideWarning()
                binding.contactNameText.text = it.name
                binding.contactNameText.show()
                binding.continueButton.isEnabled = true
                viewModel.setReceiverNumber(it.number)
                viewModel.setReceiverName(it.name)
                viewModel.onContactSelected()
            }
        }

        val contactName = intent.getStringExtra(CONTACT_NAME_EXTRA_KEY)
        // The number is read only when a name exists, so a number passed without a name is
        // ignored.
        val contactLineNumber = contactName?.let { intent.getStringExtra(CONTACT_LINE_NUMBER_EXTRA_KEY) }
        
        // With a prefilled contact the pending-request banner is skipped entirely; otherwise its
        // observer is registered before loading starts.
        if (contactName != null && contactLineNumber != null) {
            viewModel.setContact(contactName, contactLineNumber)
        } else {
            observePendingRequests()
            viewModel.loadPendingRequests(selectedMobileService.serviceId, "")
        }

        binding.continueButton.setOnClickListener(::onContinueClick)
        viewModel.onScreenReady()
    }

    private fun setupHeader(selectedMobileService: MobileService) {
        val messageModelBuilder = MessageModel.MessageModelBuilder()
            .title(getString(R.string.benefits_sharing_title))
            .serviceName(selectedMobileService.description)
            .serviceNumber(selectedMobileService.serviceId)
            .serviceLabel(selectedMobileService.alias)
        // The typed overload is used only above TIRAMISU, so API 33 itself takes the deprecated
        // branch. The safe cast yields null for a missing or wrong-typed extra, in which case no
        // balance is set but the header is still built.
        val supplierData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                SUPPLIER_DATA_EXTRA_KEY, DataSharingUserBalance::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(
                SUPPLIER_DATA_EXTRA_KEY
            ) as? DataSharingUserBalance
        }
        supplierData?.let {
            viewModel.setUserBalance(it)
        }
        setupHeader(messageModelBuilder.build())
    }

    /**
     * Success does not hide the loader; onResume hides it when the user returns from the next
     * screen.
     */
    private fun handleViewState(state: BackupState<ValidateDataSharingReceiver>) {
        when (state) {
            is LoadingState2 -> showProgressBar()
            is SuccessState2 -> {
                viewModel.trackValidationSuccess(getString(R.string.data_sharing_continue))
                // The next screen gets the sender data, the receiver number and the subscriber key
                // from the validation response.
                intent = DataSharingAmountSelectionActivity.createIntent(
                    this,
                    viewModel.senderData(),
                    viewModel.receiverNumber(),
                    state.data.receiverSubscriberKey
                )
                startActivity(intent)
            }
            is ErrorState -> {
                hideProgressBar()
                showErrorMessage(state.code)
            }
            is ApiErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            is ConnectionErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            else -> hideProgressBar()
        }
    }

    /**
     * Continue stays disabled until a new contact is selected, because only the selected-contact
     * observer re-enables it.
     */
    private fun showErrorMessage(messageCode: Int) {
        val errorMessage = MessageProvider.getMessage(messageCode, this)
        viewModel.trackError(messageCode, errorMessage)
        binding.phoneNumberInput.showWarning(errorMessage)
        binding.continueButton.isEnabled = false
    }

    private fun onContinueClick(view: View) {
        if (viewModel.receiverNumber().count() >= 10 && viewModel.receiverNumber().contains(viewModel.ownLineNumber())) {
            showErrorMessage(155)
        } else {
            // The pending-request banner is hidden before validation so it does not sit above the
            // result.
            binding.pendingRequestBanner.hide()
            viewModel.validateReceiver(viewModel.receiverNumber())
        }
    }

    private fun onPickContactClick(view: View) {
        viewModel.trackButtonClick(getString(R.string.data_sharing_contact_list_cta))
        requestContactPicker()
    }

    private fun onOpenByNumberClick(view: View) {
        viewModel.trackButtonClick(getString(R.string.data_sharing_open_by_number))
        startActivity(DataSharingByNumberActivity.createIntent(this, viewModel.userBalance()))
    }

    /**
     * The lambda opens the picker; permission results arrive in onRequestPermissionsResult, which
     * also delegates to PermissionHelper.
     */
    private fun requestContactPicker() {
        PermissionHelper.checkContactsPermissionAndRequest(this) {
            launchContactPicker()
        }
    }

    private fun launchContactPicker() {
        // The phone content type limits the picker to phone-number entries, so the returned URI
        // points at a single number rather than a whole contact.
        pickContactLauncher.launch(
            Intent(Intent.ACTION_PICK).apply { type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE }
        )
    }

    /**
     * Registered only when no contact came in the intent.
     */
    private fun observePendingRequests() {
        viewModel.pendingRequestsState().observe(this) { state -> handlePendingRequestsState(state) }
    }

    /**
     * Only success changes the banner; every other state just hides the loader.
     */
    private fun handlePendingRequestsState(state: BackupState<List<DataSharingPendingRequest>>) {
        when (state) {
            is LoadingState2 -> showProgressBar()
            is SuccessState2 -> {
                setBannerView(state)
                hideProgressBar()
            }
            is ErrorState -> hideProgressBar()
            is ApiErrorState -> hideProgressBar()
            else -> hideProgressBar()
        }
    }

    private fun setBannerView(response: SuccessState2<List<DataSharingPendingRequest>>) {
        binding.pendingRequestBanner.apply {
            setContent {
                BannerHost {
                    // A non-empty list shows an informative banner whose action opens the
                    // pending-requests list with that same list and the balance; an empty list
                    // shows a warning with no action.
                    if (response.data.isNotEmpty()) {
                        val banner = AlertBannerModel(
                            title = getString(R.string.data_sharing_banner_wait_html),
                            description = getString(R.string.data_sharing_banner_description),
                            styleType = AlertBannerStyle.INFORMATIVE,
                            primaryAction = BannerAction(
                                VoiceType.UNKNOWN,
                                getString(R.string.data_sharing_summary_banner_see)
                            )
                        )
                        AlertBanner(
                            alertModel = banner,
                            onActionClick = { action: BannerAction ->
                                viewModel.trackBannerAction(
                                    getString(R.string.data_sharing_banner_wait_html),
                                    action.title,
                                    getString(R.string.data_sharing_banner_description))
                                startActivity(DataSharingPendingRequestsListActivity.createIntent(
                                    this@DataSharingByContactActivity,
                                    response.data,
                                    viewModel.userBalance()
                                ))
                            }
                        )
                        // Tracking runs inside the composable content, so it repeats whenever this
                        // content is composed again.
                        viewModel.trackBannerShown(
                            getString(R.string.data_sharing_banner_wait_html),
                            getString(R.string.data_sharing_banner_description))
                    } else {
                        AlertBanner(
                            alertModel = AlertBannerModel(
                                title = getString(R.string.generic_warning_title),
                                description = getString(R.string.generic_warning_description),
                                styleType = AlertBannerStyle.WARNING,
                            )
                        )
                        viewModel.trackBannerShown(
                            getString(R.string.generic_warning_title),
                            getString(R.string.generic_warning_description))
                    }
                }
            }
            // The banner view is made visible only after its content is set.
            show()
        }
    }

    private fun setProgressBarContent() {
        // The loader is Compose content hosted inside a view, wrapped in the app theme.
        binding.dataSharingByContactProgressBar.setContent {
            ApisSentinelAutoGestionTheme {
                ProgressBar()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Denial opens the permission-denied screen with the current balance. Granting calls
        // requestContactPicker again, which checks the permission once more and this time opens
        // the picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults, object : PermissionListener {
            override fun onRequestDenied() {
                viewModel.trackPermissionDenied()
                startActivity(
                    ReadContactsPermissionDeniedActivity.newIntent(
                        this@DataSharingByContactActivity,
                        viewModel.userBalance()
                    )
                )
            }

            override fun onRequestGranted() {
                viewModel.trackPermissionGranted()
                requestContactPicker()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Covers returning from screens launched while the loader was showing, such as after a
        // successful validation.
        if (binding.dataSharingByContactProgressBar.isVisible()) {
            hideProgressBar()
        }
    }

    /**
     * The card and the loader swap visibility, so only one of them shows at a time.
     */
    override fun showProgressBar() {
        binding.sendGigabytesCardView.hide()
        binding.dataSharingByContactProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.sendGigabytesCardView.show()
        binding.dataSharingByContactProgressBar.hide()
    }

    /**
     * ViewModelProvider keeps the instance across configuration changes; the factory lambda runs
     * only when no instance exists yet.
     */
    private fun createViewModel(): DataSharingByContactViewModel = ViewModelProvider(
        this,
        ViewModelFactory(
            {
                DataSharingByContactViewModel(
                    DataSharingService(),
                    ContactsDataSource(contentResolver),
                    ResourceLabel(getString(R.string.benefits_sharing_title))
                )
            }
        )
    )[DataSharingByContactViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated and attached into the base layout's content container, which every binding
        // access in this class relies on.
        binding = DataSharingByContactBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }
}
