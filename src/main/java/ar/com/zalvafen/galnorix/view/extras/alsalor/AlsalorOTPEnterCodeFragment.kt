/*
 * Runs the code-entry step of the Alsalor OTP flow, sharing its state with the flow's view model
 * reached through alsalorViewModel(). When the view is created, it sets the page, button,
 * countdown and back configuration, listens for verification errors and prepares the code input.
 * The primary and secondary button clicks start a verify or a resend call. Each call's LiveData
 * result then toggles the loading state and reports success or errors back to the view model. The
 * binding is auto-cleared, so these methods may only touch it while the view exists.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.databinding.LayoutAlsalorOtpEnterCodeBinding
import ar.com.zalvafen.galnorix.view.model.CatitCountDownConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOTPPrimaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOTPSecondaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpPage
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpViewConfig
import w9.ApiErrorState as Failure
import w9.LoadingState as Loading
import common.Resource
import w9.SuccessState as Success
import loading.LoadingContent
import ar.com.zalvafen.login.utils.autoCleared
import extensions.hide
import extensions.isVisible as isDisplayed
import app.lifecycle.getStringValue

class AlsalorOTPEnterCodeFragment() : AlsalorFragment(
    R.layout.layout_alsalor_otp_enter_code
) {

    //region Arguments
    private val args: AlsalorOTPEnterCodeFragmentArgs by navArgs()
    //endregion

    private var binding: LayoutAlsalorOtpEnterCodeBinding by autoCleared()
    /**
     * The back button is shown only when the flow has more pages than this index; for example,
     * totalPages 2 shows it and totalPages 1 hides it.
     */
    private val pageIndex = 1

    private var timerSeconds: Long = 0L


    //region onViewCreated

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned before the setup calls below, because each of them reads
        // it.
        binding = LayoutAlsalorOtpEnterCodeBinding.bind(view)
        setupPage()
        observeVerifyErrors()
        setupCodeInput()
    }
    //endregion


    //region UI Methods

    private fun showError(error: String){
        // This only sets the message and the error styling; handleVerifyError decides afterwards
        // whether the error view is actually visible.
        binding.smsValidationError.setErrorType(error)
        binding.enterCodeView.showErrorState() //Indicates an error in the enter code view
    }

    private fun showDefaultContent(){
        val defaultContent = LoadingContent.indicator
        binding.progressBar.setContent(defaultContent)
    }

    /**
     * This runs on view creation and again after a successful resend, so it re-registers the
     * listeners and resets the input and the error view each time.
     */
    private fun setupCodeInput() {
        //Enables and disables primary button action on code entry
        binding.enterCodeView.setOnCodeValidListener { valid ->
            onCodeValidChanged(valid)
        }

        //Clean code input
        binding.enterCodeView.clearCode()

        //Hide sms error view
        binding.smsValidationError.hide()

        //When the user start input code sms error view should be hidden
        binding.enterCodeView.setOnCodeInputListener {
            hideSmsError()
        }
    }

    /**
     * The enter code view's validity drives both its styling and whether the shared primary button
     * is enabled.
     */
    private fun onCodeValidChanged(valid: Boolean) {
        //Update the enter code view state depending on the code validity
        if (valid) {
            binding.enterCodeView.showValidState()
        } else {
            binding.enterCodeView.showDefaultState()
        }

        //Update primary button action on code input
        alsalorViewModel().setPrimaryButtonConfig(
            AlsalorOTPPrimaryButtonConfig(
                enableButton = valid
            )
        )
    }

    private fun hideSmsError() {
        if (binding.smsValidationError.isDisplayed()) {
            binding.smsValidationError.hide()
        }
    }

    private fun observeVerifyErrors(){
        alsalorViewModel().verifyCodeError().observe(
            viewLifecycleOwner
        ) { verifyError ->
            handleVerifyError(verifyError)
        }
    }

    /**
     * The type-specific branch chooses the message and the styling. The flags carried by the error
     * are then applied to every error type, including a ShowWarning with a null title, where the
     * branch itself does nothing.
     */
    private fun handleVerifyError (verifyError: AlsalorOtpVerifyCodeError) {
        with(binding) {
            when (verifyError) {
                is AlsalorOtpVerifyCodeError.TimesUpError -> {
                    // The times-up message is formatted with parseTimer applied to the "OTP_TIMER"
                    // config string.
                    val errorMessage = getString(
                        R.string.alsalor_otp_times_up_error,
                        parseTimer(
                            getStringValue("OTP_TIMER")
                        )
                    )
                    showError(errorMessage)
                    // Once time is up, the primary button is disabled so that no verification can
                    // be sent.
                    alsalorViewModel().setPrimaryButtonConfig(
                        AlsalorOTPPrimaryButtonConfig(
                            enableButton = false
                        )
                    )
                }
                is AlsalorOtpVerifyCodeError.ShowWarning -> {
                    verifyError.title?.let { warningText ->
                        smsValidationError.setWarningType(warningText)
                        enterCodeView.showWarningState()
                    }
                }
                else -> {
                    verifyError.title?.let {
                        showError(it)
                    }
                }
            }

            if(verifyError.clearCode) {
                enterCodeView.clearCode()
            }

            // This overrides the hide or show done earlier, so the error view's final visibility
            // always follows showErrorView.
            smsValidationError.visibility = if (verifyError.showErrorView) View.VISIBLE else View.GONE

            enterCodeView.setEnableView(verifyError.enableEnterCodeView)

        }
    }

    /**
     * Every configuration value is pushed into the view model before refreshView, so the refresh
     * sees the complete page setup.
     */
    private fun setupPage() {
        showDefaultContent()
        alsalorViewModel().apply {
            setCodeSent(args.codeSent)

            setViewConfig(
                viewConfig = AlsalorOtpViewConfig(
                    AlsalorOtpPage.ENTER_CODE
                )
            )
            setPrimaryButtonConfig(
                config = AlsalorOTPPrimaryButtonConfig(
                    buttonText = getString(
                        R.string.alsalor_otp_verify_code
                    ),
                    enableButton = false
                )
            )

            // The countdown takes its length from the "OTP_TIMER" config value, converted to Long,
            // together with timerSeconds.
            setSecondaryButtonConfig(
                config = AlsalorOTPSecondaryButtonConfig(
                    countDown = CatitCountDownConfig(
                        parseTimer(getStringValue("OTP_TIMER")).toLong(),
                        timerSeconds
                    )
                )
            )

            setButtonsVisible(
                value = true
            )

            setBackVisible(
                value = args.totalPages > pageIndex
            )

            setCurrentPosition(cellPosition = AlsalorOtpPage.ENTER_CODE.position)

            refreshView()
        }
    }

    /**
     * The pager content and the progress bar are always shown opposite each other. While loading,
     * the primary button is also disabled; setLoading(false) does not re-enable it.
     */
    private fun setLoading(isLoading: Boolean){
        binding.pagerContentGroup.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE

        if(isLoading) {
            alsalorViewModel().setPrimaryButtonConfig(
                AlsalorOTPPrimaryButtonConfig(
                    enableButton = false
                )
            )
        }
    }

    //endregion

    //region AlsalorActions

    override fun navigateBack() {
        findNavController().navigate(
            AlsalorOTPEnterCodeFragmentDirections.actionBack()
        )
    }

    /**
     * The action is tracked before verifying. Each click observes the LiveData returned by that
     * verifyCode call, with the fragment as lifecycle owner.
     */
    override fun onPrimaryButtonClick() {
        alsalorViewModel().trackAction(
            action = getString(
                R.string.alsalor_otp_verify_code
            )
        )

        //Verify code
        alsalorViewModel().verifyCode(
            code = binding.enterCodeView.getCode()
        ).observe(
            this@AlsalorOTPEnterCodeFragment
        ) { result ->
            handlePrimaryResult(result)
        }
    }

    /**
     * The resend is tracked first, and its result is observed in the same way as the verify
     * result.
     */
    override fun onSecondaryButtonClick(){
        alsalorViewModel().trackAction(
            action = getString(
                R.string.alsalor_otp_resend_code
            )
        )

        //Resend code
        alsalorViewModel().resendCode().observe(
            this@AlsalorOTPEnterCodeFragment
        ) { result ->
            handleSecondaryResult(result)
        }
    }

    //endregion

    //region AlsalorActions Handlers

    private fun handlePrimaryResult(result: Resource<*>) {
        // Success tells the view model that verification completed. A Failure only ends loading
        // and shows no message here. Any other Resource type falls through to the generic error.
        when (result) {
            is Loading<*> -> {
                setLoading(true)
            }

            is Success<*> -> {
                setLoading(false)
                alsalorViewModel().completeVerification(true)
            }

            is Failure<*> -> {
                setLoading(false)
            }

            else -> {
                setLoading(false)
                alsalorViewModel().showGenericError()
            }
        }
    }

    /**
     * After a successful resend, the input is reset, the code is marked as sent and the countdown
     * restarts with timerSeconds converted to Int.
     */
    private fun handleSecondaryResult(result: Resource<*>) {
        when (result) {
            is Loading<*> -> {
                setLoading(true)
            }

            is Success<*> -> {
                setLoading(false)
                setupCodeInput()
                alsalorViewModel().setCodeSent(true)
                alsalorViewModel().startCountDown(timerSeconds.toInt())
            }

            is Failure<*> -> {
                // Like the other branches, a resend Failure ends loading before showing the
                // service error.
                setLoading(false)
                alsalorViewModel().apply {
                    showServiceError(result.code, result.message)
                }
            }

            else -> {
                setLoading(false)
                alsalorViewModel().showGenericError()
            }
        }
    }

    //endregion
}
