/*
 * Runs the code-entry step of the OTP data-sharing flow. onCreateView registers the back handler
 * and inflates the binding. onViewCreated configures the page buttons, the code input's tooltip
 * callbacks and the verifyErrors observer. Each onResume disables the input and hands
 * remainingSeconds to the view model. The tooltip callback enables or disables the input and
 * primary button together, while a primary click observes verifyCode and a secondary click
 * observes getConfirmState to resend. Errors from the view model can clear the code, show a
 * message and set the input's enabled state.
 */
package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.databinding.FragmentDataSharingOtpEnterCodeBinding
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPage
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPrimaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPSecondaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPVerifyError
import app.lifecycle.getStringValue
import ar.com.zalvafen.login.utils.autoCleared
import w9.State as BackupState
import w9.LoadingState
import w9.SuccessState
import viewmodel.DataSharingOTPViewModel
import extensions.hide
import viewutils.disable
import viewutils.enable

class DataSharingOTPVerificationFragment : BaseDataSharingOTPFragment(R.layout.fragment_data_sharing_otp_enter_code) {

    var binding: FragmentDataSharingOtpEnterCodeBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // As on the confirmation page, the back callback is tied to viewLifecycleOwner. It turns
        // SMS off and resets the view model before returning to the init fragment.
        setupBackHandler()
        binding = FragmentDataSharingOtpEnterCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Passed to the view model as an Int each time restartTimer runs.
     */
    private var remainingSeconds: Long = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVerificationPage()
        setupTooltip()
        observeVerifyErrors()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the input starts disabled.
        restartTimer()
    }

    fun setupBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    with(viewModel) {
                        setSmsEnabled(false)
                        resetState()
                    }

                    findNavController().navigate(
                        DataSharingOTPVerificationFragmentDirections.actionDataSharingOTPVerificationFragmentToDataSharingOTPInitFragment()
                    )
                }
            }
        )
    }

    private fun setupVerificationPage() {
        setupComposeContent()
        with(viewModel) {
            currentPageValue = DataSharingOTPPage.VERIFICATION
            setPrimaryButtonConfig(
                DataSharingOTPPrimaryButtonConfig(
                    buttonText = getString(R.string.data_sharing_otp_verification_primary_button),
                    enableButton = false
                )
            )
            // Carries over a countdown already held in the secondary state, so re-entering the
            // page keeps it. With no config yet, countDown is null.
            val currentSecondaryConfig = viewModel.getSecondaryState().value
            val currentCountDown = currentSecondaryConfig?.countDown
            setSecondaryButtonConfig(
                DataSharingOTPSecondaryButtonConfig(
                    countDown = currentCountDown,
                    enableButton = true,
                    showButton = true
                )
            )

            pageIndexValue = DataSharingOTPPage.VERIFICATION.position

        }
        // The description embeds the OTP_TIMER value after formatTimer formats it. The same pair
        // is reused for the times-up message.
        binding.dataSharingOtpEnterCodeDescription.text = getString(
            R.string.data_sharing_otp_verification_description,
            formatTimer(
                getStringValue("OTP_TIMER")
            )
        )
    }

    fun observeVerifyErrors() {
        viewModel.verifyErrors.observe(viewLifecycleOwner) { error ->
            handleVerifyError(error)
        }
    }

    fun setupTooltip() {
        with(binding) {
            // In this class, this callback is the only place that enables the primary button. A
            // hidden tooltip disables both the input and the button.
            dataSharingOtpCodeInput.onTooltip { isShown: Boolean ->
                handleSmsToggle(isShown)
            }
            // Clearing the input and hiding the error also run when a resend succeeds, since
            // handleSecondaryState calls setupTooltip again.
            dataSharingOtpCodeInput.clear()
            dataSharingOtpSmsValidationError.hide()
            dataSharingOtpCodeInput.onVisibleTooltip {
                hideErrorIfVisible()
            }
        }
    }

    override fun onPrimaryButtonClick() {
        // Disables the primary button before the request goes out. None of the branches in
        // handleLoadState turns it back on.
        viewModel.setPrimaryButtonConfig(
            DataSharingOTPPrimaryButtonConfig(
                buttonText = getString(R.string.data_sharing_otp_verification_primary_button),
                enableButton = false
            )
        )
        viewModel.verifyCode(binding.dataSharingOtpCodeInput.getCode()).observe(viewLifecycleOwner) {
            handleLoadState(it)
        }
    }

    override fun onSecondaryButtonClick() {
        viewModel.getConfirmState().observe(viewLifecycleOwner) {
            handleSecondaryState(viewModel, it)
        }
    }


    private fun handleSecondaryState(vm: DataSharingOTPViewModel, state: BackupState<Any>?) {
        // Handles the result of the resend request. Success clears the input through setupTooltip,
        // restarts the timer and marks the view model confirmed. Any other non-loading state goes
        // to updateState, and the !! requires it to be non-null.
        when (state) {
            is LoadingState -> {
                setProgressVisible(true)
            }

            is SuccessState -> {
                setupTooltip()
                restartTimer()
                vm.setConfirmed(true)
                setProgressVisible(false)
            }

            else -> {
                vm.updateState(state!!)
                setProgressVisible(false)
            }
        }
    }

    private fun handleLoadState(state: BackupState<Any>?) {
        when (state) {
            is LoadingState -> {
                setProgressVisible(true)
            }

            is SuccessState -> {
                // Success hands the full state to onVerifySuccess. The other branches only move
                // the progress view or pass the state to updateState.
                viewModel.onVerifySuccess(state)
                setProgressVisible(false)
            }

            else -> {
                viewModel.updateState(state!!)
                setProgressVisible(false)
            }
        }
    }

    private fun handleSmsToggle(isShown: Boolean) {
        if (isShown) {
            binding.dataSharingOtpCodeInput.enable()
            viewModel.setPrimaryButtonConfig(
                DataSharingOTPPrimaryButtonConfig(
                    buttonText = getString(R.string.data_sharing_otp_verification_primary_button),
                    enableButton = true
                )
            )
        } else {
            binding.dataSharingOtpCodeInput.disable()
            viewModel.setPrimaryButtonConfig(
                DataSharingOTPPrimaryButtonConfig(
                    buttonText = getString(R.string.data_sharing_otp_verification_primary_button),
                    enableButton = false
                )
            )
        }
    }

    private fun handleVerifyError(error: DataSharingOTPVerifyError) {

        with(binding) {
            // clearCode, showErrorView and enableEnterCodeView act independently, so an error can
            // clear the code without showing a message, or the reverse.
            if (error.clearCode) {
                dataSharingOtpCodeInput.clear()
            }

            if (error.showErrorView) {
                when (error) {
                    is DataSharingOTPVerifyError.TimesUpError -> {
                        // For TimesUpError, the same formatted OTP_TIMER message is shown under
                        // the input and also stored as the view model's timer message.
                        showError(
                            getString(
                                R.string.data_sharing_otp_times_up_error,
                                formatTimer(
                                    getStringValue("OTP_TIMER")
                                )
                            )
                        )
                        viewModel.setTimerMessage(
                            getString(
                                R.string.data_sharing_otp_times_up_error,
                                formatTimer(
                                    getStringValue("OTP_TIMER")
                                )
                            )
                        )
                    }

                    else -> {
                        // Other errors show their message only when it is non-null.
                        error.message?.let { showError(it) }
                    }
                }
            }

            // The error view's visibility follows showErrorView even when no message was set in
            // this call.
            dataSharingOtpSmsValidationError.isVisible = error.showErrorView
            dataSharingOtpCodeInput.setEnableView(error.enableEnterCodeView)
        }
    }


    fun restartTimer() {
        // The input is disabled before the timer value is sent. It stays off until the tooltip
        // callback or a verify error enables it again.
        binding.dataSharingOtpCodeInput.disable()
        viewModel.setRemainingSeconds(remainingSeconds.toInt())
    }

    private fun hideErrorIfVisible() {
        if (binding.dataSharingOtpSmsValidationError.isVisible) binding.dataSharingOtpSmsValidationError.hide()
    }

    fun showError(message: String) {
        binding.dataSharingOtpSmsValidationError.setErrorType(message)
        binding.dataSharingOtpCodeInput.showErrorState()
    }

    private fun setProgressVisible(isVisible: Boolean) {
        // Same opposite-visibility rule as the confirmation page: the progress view, which hosts
        // EnterCodePage, shows only while the pager content is hidden.
        binding.dataSharingOtpPagerContentGroup.isVisible = !isVisible
        binding.dataSharingOtpProgressBar.isVisible = isVisible
    }

    private fun setupComposeContent() {
        binding.dataSharingOtpProgressBar.setContent {
            EnterCodePage()
        }
    }
}
