/*
 * Hosts the OTP verification flow for data sharing. A nav host shows the pages of a navigation
 * graph, while the activity owns the shared stepper and the primary and secondary buttons. After
 * the session supplies a MobileService, its serviceId goes to the view model, and init sets the
 * graph, wires both buttons and observes three LiveData streams. Clicks are forwarded to the
 * topmost fragment, and the view model's status decides the activity's result code and when it
 * finishes.
 */
package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPage
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPrimaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPSecondaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPVerifyError
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPViewConfig
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import services.MobileService
import viewmodel.DataSharingOTPViewModel
import ar.com.zalvafen.galnorix.R.id as IdResources
import ar.com.zalvafen.galnorix.R.xml as NavigationResources
import resources.StringResources
import app.otp.OtpService
import databinding.DataSharingOtpBinding
import formatting.toTimeText
import w9.ApiErrorState
import w9.State as BackupState
import w9.ConnectionErrorState
import w9.ErrorWithCodeState as ErrorState
import w9.LoadingState as LoadingState2
import w9.SuccessState as SuccessState2
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import extensions.hide
import extensions.show
import session.CurrentSession

class DataSharingOTPActivity : LightBaseActivity() {

    companion object {

        /**
         * OtpService is created fresh here; the factory runs only when the activity has no stored
         * view model.
         */
        private fun newViewModel(): DataSharingOTPViewModel =
            DataSharingOTPViewModel(
                service = OtpService()
            )

        private fun createViewModel(activity: DataSharingOTPActivity): DataSharingOTPViewModel {
            val factory = ViewModelFactory { newViewModel() }
            return ViewModelProvider(activity, factory)[DataSharingOTPViewModel::class.java]
        }

        fun newIntent(context: Context) =
            Intent(context, DataSharingOTPActivity::class.java)

    }

    override val viewModel by lazy {
        createViewModel(this)
    }

    private lateinit var binding: DataSharingOtpBinding

    /**
     * This is assigned in init rather than onCreate. The click listeners that read it are attached
     * in init after the assignment, so they never see it unset.
     */
    private lateinit var navHostFragment: NavHostFragment

    /**
     * Used only as the threshold in renderSecondaryButton, where minute counts below 10 are shown
     * as a bare number.
     */
    private val OTP_LENGTH: Int = 10

    /**
     * The lambda is created once per activity instance, so onCloseAction returns the same object
     * every time.
     */
    private val closeAction: () -> Unit = { onCloseRequested() }

    fun onCloseAction(): (() -> Unit)? {
        return closeAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataSharingOtpBinding.inflate(layoutInflater, baseBinding.contentContainer, true)

        val title = getString(StringResources.data_sharing_otp_title)
        setToolbarTitle(title)
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        val selectedMobileService = currentSession.selectedService()

        if (selectedMobileService is MobileService) {
            // The line number is set before init, so the view model already holds it when the
            // graph and observers start.
            viewModel.setLineNumber(selectedMobileService.serviceId)
            init()
        } else {
            showGenericError()
        }
    }

    private fun init() {
        // The cast assumes the fragment with this id is a NavHostFragment; setGraph then shows the
        // graph's start destination.
        navHostFragment = supportFragmentManager.findFragmentById(IdResources.data_sharing_otp_nav_host) as NavHostFragment
        navHostFragment.findNavController().setGraph(NavigationResources.data_sharing_otp_graph)

        binding.dataSharingOtpPrimaryButton.setOnClickListener {
            onPrimaryClick(it)
        }

        binding.dataSharingOtpSecondaryButton.setOnClickListener {
            onSecondaryClick(it)
        }

        observeViewModel()
    }

    fun observeViewModel() {

        // The observers are tied to this activity's lifecycle, so they are removed on destroy and
        // receive the latest value once started.
        viewModel.viewConfig().observe(this) {
            renderViewConfig(binding, it)
        }

        viewModel.secondaryButtonConfig().observe(this) {
            renderSecondaryButton(binding, it)
        }

        viewModel.verifyError().observe(this) {
            renderVerifyError(binding, it)
        }
    }

    private fun renderViewConfig(
        binding: DataSharingOtpBinding,
        config: DataSharingOTPViewConfig
    ) {

        // The status decides the result. SuccessState finishes with RESULT_OK. ErrorState with 604
        // sets result code 604, with 605 goes through setErrorResult, and any other code finishes
        // without setting a result here. ApiErrorState and ConnectionErrorState finish through
        // setErrorResult. A null or LoadingState keeps the screen open.
        when (val status = config.statusResponse) {
            null, is LoadingState2 -> {}
            is SuccessState2 -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            is ErrorState ->{
                // For 604 the extras use the same keys as setErrorResult, but the result code is
                // 604 rather than 605.
                if(status.code == 604){
                    val result = Intent()
                    result.putExtra("ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DatSharingOTPActivity.errorCode", status.code)
                    result.putExtra("ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DatSharingOTPActivity.errorMessage", status.message.orEmpty())
                    setResult(604, result)
                }
                if(status.code == 605){
                    setErrorResult(status.code, status.message.orEmpty())
                }
                finish()
                }
            is ApiErrorState -> {
                finishWithStatus(status)
            }
            is ConnectionErrorState -> {
                // A connection error is reported as errorCode 204 with an empty message, under
                // result code 605.
                setErrorResult(204, "")
                finish()
            }
            // The other states are not produced by this flow's view model.
            else -> {}
        }

        // This rendering still runs after finish in the same call, because finish only schedules
        // the activity to close.
        binding.dataSharingOtpStepper.apply {
            setInfo(getString(config.page.pagerName))
            setupStep(config.page.position)
        }

        binding.dataSharingOtpPrimaryButton.apply {
            // A null buttonText keeps the button's current label, while enablement is updated on
            // every config.
            config.primaryButton.buttonText?.let {
                setText(it)
            }

            isEnabled = config.primaryButton.enableButton
        }
    }

    /**
     * This is called only from the ApiErrorState branch, so the cast holds. For example, an
     * ApiErrorState with code 401 gives result code 605 and an errorCode extra of 401.
     */
    private fun finishWithStatus(status: BackupState<Any>) {
        status as ApiErrorState
        setErrorResult(status.code, status.message.orEmpty())
        finish()
    }

    private fun renderSecondaryButton(
        binding: DataSharingOtpBinding,
        config: DataSharingOTPSecondaryButtonConfig
    ) {

        binding.dataSharingOtpSecondaryButton.apply {

            isEnabled = config.enableButton

            if (config.showButton) show() else hide()

            // With no countdown the button keeps its current text. For 3 minutes and 7 seconds the
            // 3 is passed as is because 3 < OTP_LENGTH, while 12 minutes goes through toTimeText;
            // seconds always go through toTimeText.
            config.countDown?.let {
                val minutesFormatted: Any = if(it.minutesToFinish < OTP_LENGTH){
                    it.minutesToFinish
                } else{
                    it.minutesToFinish.toTimeText()
                }

                val secondsFormatted: String = it.secondsToFinish.toTimeText()

                val countDownString = getString(
                    StringResources.otp_countdown,
                    minutesFormatted,
                    secondsFormatted
                )

                text = String.format(countDownString)
            }
        }
    }

    private fun renderVerifyError(
        binding: DataSharingOtpBinding,
        e: DataSharingOTPVerifyError
    ) {

        // The primary button changes only on the verification page. Its current label is passed
        // back, so only its enablement changes.
        if (viewModel.isCurrentPage(DataSharingOTPPage.VERIFICATION)) {
                viewModel.updatePrimaryButton(
                    DataSharingOTPPrimaryButtonConfig(
                        buttonText = binding.dataSharingOtpPrimaryButton.text.toString(),
                        enableButton = e.enablePrimaryButton
                    )
                )
        }

        binding.dataSharingOtpSecondaryButton.apply {
            isEnabled = e.enableSecondaryButton

            e.secondaryButtonText?.let {
                // secondaryButtonText is converted with toInt and used as a string resource id.
                setText(getString(it.toInt()))
            }
        }
    }

    private fun onCloseRequested() {
        viewModel.onCloseClicked()
    }

    /**
     * The result code here is always 605. The actual error code and message travel in the extras,
     * for example 204 for a connection error.
     */
    fun setErrorResult(errorCode: Int, errorMessage: String) {
        val result = Intent()
        result.putExtra("ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DatSharingOTPActivity.errorCode", errorCode)
        result.putExtra("ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DatSharingOTPActivity.errorMessage", errorMessage)
        setResult(605, result)
    }

    fun forwardPrimaryButtonClick(currentFragment: BaseDataSharingOTPFragment) {
        // Tracks the label as shown at click time, then lets the current page handle the action.
        viewModel.trackClick(binding.dataSharingOtpPrimaryButton.text.toString())
        currentFragment.onPrimaryButtonClick()
    }

    fun forwardSecondaryClick(currentFragment: BaseDataSharingOTPFragment){
        viewModel.trackClick(binding.dataSharingOtpSecondaryButton.text.toString())
        currentFragment.onSecondaryButtonClick()
    }

    fun onPrimaryClick(view: View) {
        // The last fragment in the nav host's child manager is treated as the current page, and it
        // must be a BaseDataSharingOTPFragment or the cast throws. An empty list shows the generic
        // error instead.
        val currentFragment =
            navHostFragment.childFragmentManager
                .fragments
                .lastOrNull()

        if (currentFragment != null) {
            forwardPrimaryButtonClick(currentFragment as BaseDataSharingOTPFragment)

        } else {
            showGenericError()
        }
    }

    fun onSecondaryClick(view: View) {
        // Same page lookup as onPrimaryClick, but the click is routed to the page's secondary
        // handler.
        val currentFragment =
            navHostFragment.childFragmentManager
                .fragments
                .lastOrNull()

        if (currentFragment != null) {
            forwardSecondaryClick(currentFragment as BaseDataSharingOTPFragment)
        } else {
            showGenericError()
        }
    }

}
