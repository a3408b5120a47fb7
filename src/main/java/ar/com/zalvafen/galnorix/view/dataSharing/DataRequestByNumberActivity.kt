/*
 * Lets the user enter the phone number to ask for data from, using the mobile line chosen in the
 * current session, and opens the amount selection screen once the view model accepts that number.
 * When the session loads, the input field and the continue button are set up. A continue tap then
 * runs a local check against the selected line and asks the view model to validate the number. The
 * LiveData states it returns switch between the progress bar and the input card, or show an error.
 * The selected line number must be stored in the view model before continue can run, because the
 * local check reads it.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.ValidateDataRequestPetitioner
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import w9.ErrorWithCodeState as ErrorState
import common.LoadingState
import common.SuccessState
import common.ViewModelFactory
import databinding.DataSharingByNumberBinding
import datasource.ContactsSource
import extensions.hide
import extensions.isVisible as isDisplayed
import extensions.show
import message.MessageModel
import repository.ContactsRepository
import resources.StringResources
import app.model.MobileService
import session.CurrentSession
import net.Initializer as ClickTracer
import compose.ProgressComposables
import utils.ErrorMessageResolver
import viewmodel.DataRequestByNumberViewModel

class DataRequestByNumberActivity : LightBaseActivity() {
    lateinit var binding: DataSharingByNumberBinding
    /**
     * Created on first access through ViewModelProvider, so the same instance is kept across
     * configuration changes of this activity.
     */
    override val viewModel by lazy { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into the base activity's content container and attached to it right away.
        binding = DataSharingByNumberBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onResume() {
        super.onResume()
        // A success state leaves the progress bar showing while the next screen opens, so coming
        // back here restores the input card.
        if (binding.dataSharingByNumberProgressBar.isDisplayed()) {
            hideProgressBar()
        }
    }

    /**
     * The progress bar and the request card are shown one at a time; hideProgressBar reverses
     * this.
     */
    override fun showProgressBar() {
        binding.requestInternetManualCardView.hide()
        binding.dataSharingByNumberProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.requestInternetManualCardView.show()
        binding.dataSharingByNumberProgressBar.hide()
    }

    private fun createViewModel(): DataRequestByNumberViewModel =
        ViewModelProvider(
            this,
            ViewModelFactory {
                // The factory runs only when the provider has no stored instance for this
                // activity.
                createViewModelInstance()
            }
        )[DataRequestByNumberViewModel::class.java]

    private fun createViewModelInstance(): DataRequestByNumberViewModel {
        val repository = ContactsRepository(ContactsSource())
        return DataRequestByNumberViewModel(repository)
    }

    /**
     * Only a MobileService gets an input screen; any other service type ends in the generic error.
     */
    override fun onSessionLoaded(currentSession: CurrentSession) {
        when (val service = currentSession.service) {
            is MobileService -> bindSelectedService(service)
            else -> showGenericError()
        }
    }

    private fun bindSelectedService(selectedMobileService: MobileService) {
        setupProgressContent()
        // Stored first so that onContinueRequested can compare the typed number against this line.
        viewModel.updateSelectedLineNumber(selectedMobileService.serviceId)
        showSelectedServiceInfo(selectedMobileService)
        binding.phoneNumberInput.apply {
            clearWarning()
            setEditTextStringLimit(PHONE_MAX_LIMIT)
            setPlaceHolder(getString(StringResources.data_request_phone_number_hint))
            setOnTextChanged { text, _, _, _ ->
                text?.let {
                    // Recomputed on every edit: 9 characters leave continue disabled, 10 enable
                    // it. This also clears the disabled state set by showErrorMessage.
                    setContinueEnabled(it.length > MIN_LIMIT_FLAG)
                }
            }
        }
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }

    private fun onContinueClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onContinueRequested(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onContinueRequested(view: View) {
        val inputPhoneNumber = binding.phoneNumberInput.getText()
        // A full number that matches the selected line is rejected before validation
        if (inputPhoneNumber.length >= 10 && inputPhoneNumber.contains(viewModel.selectedLineNumber(), false)) {
            showErrorMessage(156)
            return
        }
        // Each tap observes a new LiveData with this activity as owner, and each emitted state
        // goes to handleRequestState.
        viewModel.validatePetitioner(inputPhoneNumber).observe(this) { state ->
            handleRequestState(state)
        }
    }

    private fun handleRequestState(state: BackupState<ValidateDataRequestPetitioner>) {
        when (state) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                // Carries the typed number and the petitionerSubscriberKey from the validation
                // response. The second argument is null.
                val intent = DataRequestAmountSelectionActivity.createIntent(
                    this,
                    null,
                    binding.phoneNumberInput.getText(),
                    state.data.petitionerSubscriberKey
                )
                // After this call, getIntent on this activity returns the intent being started.
                setIntent(intent)
                startActivity(intent)
            }
            is ErrorState -> {
                hideProgressBar()
                showErrorMessage(state.code)
            }
            is ApiErrorState -> {
                hideProgressBar()
                showRequestError(state)
            }
            is ConnectionErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            else -> hideProgressBar()
        }
    }

    private fun showRequestError(state: BackupState<*>) {
        // The state's contents are not read; every API error shows the generic error.
        showGenericError()
    }

    private fun setupProgressContent() {
        binding.dataSharingByNumberProgressBar.setContent(ProgressComposables.Singletons.progressIndicator())
    }

    private fun showSelectedServiceInfo(selectedMobileService: MobileService) {
        setupHeader(
            MessageModel.MessageModelBuilder()
                .title(getString(StringResources.data_request_selected_line))
                .serviceName(selectedMobileService.description)
                .serviceNumber(selectedMobileService.serviceId)
                .serviceLabel(selectedMobileService.alias)
                .build()
        )
    }

    private fun showErrorMessage(
        messageCode: Int
    ) {
        // The code is turned into text by ErrorMessageResolver and shown under the field. Continue
        // stays disabled until the text changes again.
        binding.phoneNumberInput.showWarning(ErrorMessageResolver.getMessage(messageCode, this))
        setContinueEnabled(false)
    }

    private fun setContinueEnabled(isEnable: Boolean) {
        binding.continueButton.isEnabled = isEnable
    }

    companion object {
        /**
         * The input limit is 13 characters; continue needs more than MIN_LIMIT_FLAG characters.
         */
        private const val PHONE_MAX_LIMIT: Int = 13
        private const val MIN_LIMIT_FLAG: Int = 9
    }
}
