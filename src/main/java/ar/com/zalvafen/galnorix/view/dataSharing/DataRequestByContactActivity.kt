/*
 * Lets the user choose whose mobile line to request data from, shows the chosen contact, and
 * validates it before opening the amount selection screen. onCreate inflates the layout.
 * onSessionLoaded then configures the screen, but only when the session's service is a
 * MobileService. A contact can arrive in three ways: from the system picker after the contacts
 * permission check, from the view model's shareableContactLiveData, or from the two extras set by
 * newInstance. onContactSelected copies the contact into the view model. handleNextClick reads
 * those copies to validate the request and start the next activity, toggling the progress
 * indicator against the request card.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import app.model.MobileService
import utils.ErrorMessageResolver as MessageResolver
import resources.StringResources
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.ValidateDataRequestPetitioner
import ar.com.zalvafen.galnorix.view.model.DataSharingContact
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import viewmodel.DataRequestViewModel
import datasource.ContactsSource
import repository.ContactsRepository
import contacts.ContactsDataSource
import providers.DataSharingTitleProvider as ContactsLabelProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import app.lifecycle.PermissionListener
import app.lifecycle.PermissionHelper
import databinding.ActivityDataSharingBinding
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import w9.ErrorWithCodeState as ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import common.LoadingState2
import common.SuccessState2
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import compose.ProgressComposables
import extensions.isVisible
import extensions.gone as makeGone
import extensions.makeVisible
import session.CurrentSession
import message.MessageModel

class DataRequestByContactActivity : LightBaseActivity() {

    /**
     * Assigned in onCreate, so any member that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityDataSharingBinding

    /**
     * The factory only runs on first access, when contentResolver and getString are usable.
     * ViewModelProvider hands back the same instance for this activity's store across
     * configuration changes.
     */
    override val viewModel: DataRequestViewModel by lazy {
        val viewModelFactory =
            ViewModelFactory {
                val contactsRepository = ContactsRepository(ContactsSource())
                val contactsDataSource = ContactsDataSource(contentResolver)
                val contactsLabelProvider = ContactsLabelProvider(getString(StringResources.app_name))
                DataRequestViewModel(contactsRepository, contactsDataSource, contactsLabelProvider)
            }
        ViewModelProvider(
            this,
            viewModelFactory
        )[DataRequestViewModel::class.java]
    }

    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult is
     * called before the activity is started. Cancelled picks and results without a data URI are
     * ignored.
     */
    private val contactPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // result.data is the returned Intent, and its data is the Uri of the picked phone
                // row.
                result.data?.data?.let { contactUri: Uri ->
                    viewModel.searchShareableContactByUri(contactUri)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachToParent is true, so the inflated layout is added directly into the base
        // activity's content container.
        binding = ActivityDataSharingBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onSessionLoaded(currentSession: CurrentSession) {
        // For any other service type only the generic error is shown, and no listeners or
        // observers are set up.
        if (currentSession.service is MobileService) {
            setupScreen(currentSession.service as MobileService)
        } else {
            showGenericError()
        }
    }

    private fun setupScreen(selectedMobileService: MobileService) {
        setProgressContent()
        setupHeader(selectedMobileService)
        binding.requestInternetSetPhoneNumber.text =
            HtmlFormatter.fromHtml(getString(StringResources.data_req_title_info_mobile))
        binding.requestInternetSetPhoneNumber.makeVisible()
        binding.searchLabel.setOnClickListener { onContactPermissionClick(it) }
        binding.requestInternetSetPhoneNumber.setOnClickListener { openNumberRequest(it) }
        viewModel.setContactDeterminedLine(selectedMobileService.serviceId)
        // Every contact the view model emits, whether from the picker URI or from
        // setContactManually, flows into onContactSelected.
        viewModel.shareableContactLiveData.observe(this@DataRequestByContactActivity) {
            onContactSelected(it)
        }
        binding.nextButton.setOnClickListener { handleNextClick(it) }
        // Both extras must be present and non-blank, so the elvis fallbacks on the next line never
        // apply.
        if (!intent.getStringExtra(EXTRA_CONTACT_NAME).isNullOrBlank() && !intent.getStringExtra(EXTRA_CONTACT_LINE_NUMBER).isNullOrBlank()) {
            viewModel.setContactManually(intent.getStringExtra(EXTRA_CONTACT_NAME) ?: "", intent.getStringExtra(EXTRA_CONTACT_LINE_NUMBER) ?: "")
        }
        viewModel.trackEventStartDataShareContact()
    }

    private fun handleNextClick(view: View) {
        // Example: contactPhone "1155554444" has 10 characters and contains a fullContactNumber of
        // "1155554444", so error 156 is shown and no request is sent. A 9-character phone always
        // goes to validation. The false argument makes the match case-sensitive.
        if (viewModel.contactPhone.length >= 10 &&
            viewModel.contactPhone.contains(
                viewModel.fullContactNumber,
                false
            )
        ) {
            showErrorMessage(156)
        } else {
            // Each click observes a fresh LiveData returned by validateDataRequestPetitioner, so
            // repeated clicks add further observers.
            viewModel.validateDataRequestPetitioner().observe(this@DataRequestByContactActivity) {
                when (it) {
                    is LoadingState2 -> showProgressBar()
                    is SuccessState2 -> {
                        // Assumes the success payload is a ValidateDataRequestPetitioner; any
                        // other type throws ClassCastException.
                        val data = it.data as ValidateDataRequestPetitioner
                        viewModel.onContactSelected()
                        // Replaces this activity's own intent before starting it. From then on
                        // getIntent returns the amount-selection intent instead of the original
                        // extras.
                        setIntent(
                            DataRequestAmountSelectionActivity.createIntent(
                                this,
                                viewModel.contactName,
                                viewModel.contactPhone,
                                data.petitionerSubscriberKey
                            )
                        )
                        startActivity(intent)
                    }
                    is ApiErrorState -> {
                        hideProgressBar()
                        showErrorMessage(it.code)
                    }
                    is ConnectionErrorState -> {
                        hideProgressBar()
                        showGenericError()
                    }
                    is ErrorState -> {
                        hideProgressBar()
                        showGenericError()
                    }
                    else -> hideProgressBar()
                }
            }
        }
    }

    /**
     * A null emission leaves the screen and the view model untouched.
     */
    private fun onContactSelected(contact: DataSharingContact?) {
        contact?.let { shareableContact ->
            binding.edtContactNumber.apply {
                setText(shareableContact.number)
                makeVisible()
                // Clears a warning left by showErrorMessage; the next line re-enables the button
                // it disabled.
                hideWarning()
            }
            binding.contactName.apply {
                text = shareableContact.name
                makeVisible()
            }
            binding.nextButton.isEnabled = true
            // These copies are what handleNextClick checks and forwards to the amount selection
            // screen.
            viewModel.contactPhone = shareableContact.number
            viewModel.contactName = shareableContact.name
            viewModel.trackEventContactSelection()
        }
    }

    private fun setProgressContent() {
        binding.dataSharingByContactProgressBar.setContent(ProgressComposables.Singletons.progressIndicator())
    }

    private fun setupHeader(selectedMobileService: MobileService) {
        val messageModel = MessageModel.MessageModelBuilder()
            .title(getString(StringResources.app_name))
            .serviceName(selectedMobileService.description)
            .serviceNumber(selectedMobileService.serviceId)
            .serviceLabel(selectedMobileService.alias)
            .build()
        setupHeader(messageModel)
    }

    /**
     * Resolves the code to text, tracks it, and shows it under the number field. Next stays
     * disabled until another contact is selected.
     */
    fun showErrorMessage(code: Int) {
        val message = MessageResolver.getMessage(code, this)
        viewModel.trackEventErrorMessage(code, message)
        binding.edtContactNumber.showWarning(message)
        binding.nextButton.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // After a successful validation the progress indicator is never hidden. Coming back to
        // this screen therefore restores the card here.
        if (binding.dataSharingByContactProgressBar.isVisible()) {
            hideProgressBar()
        }
    }

    /**
     * The progress indicator and the request card are shown exclusively: one is visible while the
     * other is gone.
     */
    override fun showProgressBar() {
        binding.requestGigabytesCardView.makeGone()
        binding.dataSharingByContactProgressBar.makeVisible()
    }

    override fun hideProgressBar() {
        binding.requestGigabytesCardView.makeVisible()
        binding.dataSharingByContactProgressBar.makeGone()
    }

    private fun launchContactPicker() {
        val pickContactIntent: Intent =
            Intent(Intent.ACTION_PICK).apply { type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE }
        contactPickerLauncher.launch(pickContactIntent)
    }

    private fun openNumberRequest(view: View) {
        viewModel.trackEventNumberRequest()
        viewModel.trackEventContactSelection()
        // Opens manual number entry without finishing this activity.
        startActivity(Intent(this, DataRequestByNumberActivity::class.java))
    }

    private fun onContactPermissionClick(view: View) {
        viewModel.trackEventPermissionContact()
        // If the permission is already held, the picker opens immediately. Otherwise the outcome
        // arrives later through onRequestPermissionsResult.
        PermissionHelper.checkContactsPermissionAndRequest(
            activity = this,
            onPermissionGranted = {
                launchContactPicker()
            }
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionHelper decides from requestCode and grantResults which listener method runs. A
        // grant opens the picker; a denial opens the permission-denied screen.
        PermissionHelper.onRequestPermissionsResult(
            requestCode = requestCode,
            grantResults = grantResults,
            listener = object : PermissionListener {
                override fun onRequestGranted() {
                    viewModel.trackEventPermissionGranted()
                    launchContactPicker()
                }

                override fun onRequestDenied() {
                    viewModel.trackEventSettingsPermission()
                    startActivity(Intent(this@DataRequestByContactActivity, DataRequestReadContactsPermissionDeniedActivity::class.java))
                }
            }
        )
    }

    companion object {
        /**
         * Both keys are prefixed with DataSharingConfirmationActivity's simple name. newInstance
         * writes them and setupScreen reads them, so they must stay in sync.
         */
        private val EXTRA_CONTACT_NAME: String = "${DataSharingConfirmationActivity::class.simpleName}.contactName"
        private val EXTRA_CONTACT_LINE_NUMBER: String =
            "${DataSharingConfirmationActivity::class.simpleName}.contactLineNumber"

        /**
         * Builds the launch intent that pre-fills a contact; setupScreen applies it only when both
         * values are non-blank.
         */
        fun newInstance(context: Context, contactName: String, contactLineNumber: String): Intent =
            Intent(context, DataRequestByContactActivity::class.java).apply {
                putExtra(EXTRA_CONTACT_NAME, contactName)
                putExtra(EXTRA_CONTACT_LINE_NUMBER, contactLineNumber)
            }
    }
}
