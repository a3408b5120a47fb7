/*
 * Screen where the user enters the destination phone number for sharing mobile data from their own
 * line. Once a session with a mobile service loads, it fills the header from that service and from
 * any supplier data in the launching intent, wires the number input and continue button, and gives
 * the own line number to the view model. On continue it rejects numbers that contain the own line;
 * otherwise it asks the view model to validate the receiver and observes the result. Success opens
 * the amount selection screen, and failures show an inline or generic error, with the form card
 * and progress bar swapping visibility around each request.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import services.MobileService
import utils.ErrorMessageResolver
import viewmodel.DataSharingByNumberViewModel
import resources.StringResources
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import databinding.ActivityDataSharingByNumberBinding
import extensions.hide
import extensions.isVisible
import extensions.show
import message.MessageModel
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingService
import compose.ProgressComposables
import session.CurrentSession
import common.ApiErrorState
import common.ConnectionErrorState
import w9.ErrorWithCodeState as ErrorState
import common.LoadingState2
import common.SuccessState2
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import providers.DataSharingTitleProvider

class DataSharingByNumberActivity : LightBaseActivity() {
    private lateinit var binding: ActivityDataSharingByNumberBinding
    override val viewModel: DataSharingByNumberViewModel by lazy { createViewModel() }

    /**
     * Only a MobileService session binds the form; any other service type shows the generic error
     * and leaves the input and button unwired.
     */
    override fun onSessionLoaded(currentSession: CurrentSession) = when {
        currentSession.service is MobileService ->
            bindMobileService(currentSession.service as MobileService)
        else -> showGenericError()
    }

    fun initProgressContent() {
        binding.dataSharingByNumberProgressBar.setContent(ProgressComposables.Singletons.progressIndicator())
    }

    /**
     * The form card and the progress bar are kept mutually exclusive: one is shown whenever the
     * other is hidden.
     */
    override fun hideProgressBar() {
        binding.sendInternetManualCardView.show()
        binding.dataSharingByNumberProgressBar.hide()
    }

    override fun showProgressBar() {
        binding.sendInternetManualCardView.hide()
        binding.dataSharingByNumberProgressBar.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataSharingByNumberBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    /**
     * The success branch starts the next screen without hiding the progress bar, so coming back to
     * this screen restores the form here.
     */
    override fun onResume() {
        super.onResume()
        if (binding.dataSharingByNumberProgressBar.isVisible()) {
            hideProgressBar()
        }
    }

    private fun setContinueEnabled(isEnable: Boolean) {
        binding.continueButton.isEnabled = isEnable
    }

    private fun applySelectedMobileService(selectedMobileService: MobileService) {
        val messageBuilder = MessageModel.MessageModelBuilder()
        val message = messageBuilder.title(getString(StringResources.RESOURCE_HEADER))
            .serviceName(selectedMobileService.description)
            .serviceNumber(selectedMobileService.serviceId)
            .serviceLabel(selectedMobileService.alias)
        val intent: Intent = getIntent()
        val supplierData: DataSharingUserBalance? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(SUPPLIER_DATA_EXTRA, DataSharingUserBalance::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(SUPPLIER_DATA_EXTRA) as? DataSharingUserBalance
            }
        // With no supplier extra the view model's supplier data is left untouched.
        if (supplierData != null) {
            viewModel.setSupplierData(supplierData)
        }
        setupHeader(message.build())
    }

    /**
     * The warning disables continue until the user edits the number again, when onPhoneTextChanged
     * re-evaluates the length.
     */
    private fun showErrorMessage(errorCode: Int) {
        val reason = ErrorMessageResolver.getMessage(errorCode, this)
        viewModel.trackError(errorCode, reason)

        binding.phoneNumberInput.showWarning(reason)
        setContinueEnabled(false)
    }

    private fun bindMobileService(selectedMobileService: MobileService) {
        initProgressContent()
        applySelectedMobileService(selectedMobileService)
        with(binding.phoneNumberInput) {
            reset()
            // Input is capped at 15 characters, while continue needs at least 10 (see
            // onPhoneTextChanged).
            setEditTextStringLimit(15)
            setPlaceHolder(getString(StringResources.NUMBER_LOGIN_HINT))
            setOnTextChanged(::onPhoneTextChanged)
        }
        binding.continueButton.setOnClickListener(::onContinueClick)
        // Stored so onContinueClick can detect an attempt to share with the own line.
        viewModel.setOwnLineNumber(selectedMobileService.serviceId)

        viewModel.onViewReady()
    }

    private fun onContinueClick(view: View) {
        viewModel.setTitle(getString(StringResources.DESTINY_MOBILE_LINE))
        viewModel.setPhoneNumber(binding.phoneNumberInput.text)

        if (viewModel.getPhoneNumber().length >= 10 && viewModel.getPhoneNumber().contains(
                viewModel.getOwnLineNumber(),
                false
            )
        ) {
            showErrorMessage(155)
        } else {
            showProgressBar()
            // Each click starts a new observation tied to this activity's lifecycle.
            viewModel.validateReceiver().observe(this@DataSharingByNumberActivity) {
                when (it) {
                    is SuccessState2 -> {
                        // Assigning intent replaces this activity's own intent, so later getIntent
                        // calls return the amount-selection intent instead of the launching one.
                        intent = DataSharingAmountSelectionActivity.createIntent(
                            this@DataSharingByNumberActivity,
                            null,
                            binding.phoneNumberInput.text,
                            it.data.receiverSubscriberKey
                        )
                        startActivity(intent)
                    }

                    is ErrorState -> {
                        hideProgressBar()
                        showErrorMessage(it.code)
                    }

                    is ApiErrorState -> {
                        hideProgressBar()
                        showGenericError()
                    }

                    is ConnectionErrorState -> {
                        hideProgressBar()
                        showGenericError()
                    }

                    // the progress bar is already shown before observing
                    is LoadingState2 -> {}
                    else -> hideProgressBar()
                }
            }
        }
    }

    /**
     * Continue is enabled only for 10 or more characters; a null sequence leaves the button state
     * unchanged.
     */
    private fun onPhoneTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            setContinueEnabled(isEnable = it.length > 9)
        }
    }

    private fun createViewModel(): DataSharingByNumberViewModel {
        // ViewModelProvider reuses an existing instance for this activity, so the factory lambda
        // runs only when none exists yet.
        return ViewModelProvider(this@DataSharingByNumberActivity, ViewModelFactory {
            val shouldRegisterDataRepository = DataSharingService()
            val trackingRepository = DataSharingTitleProvider(getString(StringResources.RESOURCE_HEADER))
            DataSharingByNumberViewModel(
                shouldRegisterDataRepository,
                trackingRepository
            )
        })[DataSharingByNumberViewModel::class.java]
    }

    companion object {
        private const val SUPPLIER_DATA_EXTRA =
            "ar.com.zalvafen.galnorix.view.dataSharing.DataSharingByNumberActivity.supplierDataExtra"

        /**
         * The supplier data put here is read back by applySelectedMobileService under the same
         * key.
         */
        fun createIntent(context: Context, supplierData: DataSharingUserBalance): Intent {
            val i = Intent(context, DataSharingByNumberActivity::class.java)
            i.putExtra(SUPPLIER_DATA_EXTRA, supplierData)
            return i
        }
    }
}
