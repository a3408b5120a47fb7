/*
 * Runs the SMS code check screen. It reads a SendCodeRequest from the launching intent and a
 * ValidationSession from the base activity's session, then wires the code input, the confirm
 * button and the resend button to SmsValidationViewModel. Validation and resend each report
 * through their own LiveData, observed in setupScreen. LoadingState shows the progress bar, and
 * every other state hides it after acting. A successful check opens the success screen, while
 * business errors either show an inline message or hand off to
 * CatitSmsCodeValidationLimitCodesActivity and finish.
 */
package ar.com.zalvafen.galnorix.view.catit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.CatitSendCodeRequest
import ar.com.zalvafen.galnorix.api.model.CatitSmsCodeValidationRequest
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import d2.TitleProvider
import d7.SmsValidationViewModel
import f4.SmsValidationUseCase
import domain.SendCodeRequest
import f6.ValidationSession
import repository.CatitRepository
import jj.TimeFormatUtils
import utils.ViewUtils
import extensions.hide
import extensions.show
import x3.CatitSmsCodeValidationBinding
import z6.ErrorState
import z6.FailureState
import z6.GenericErrorState
import z6.LoadingState
import z6.SuccessState
import z6.ValidationState
import app.viewmodel.BaseViewModelFactory as ViewModelFactoryAdapter

class CatitSmsCodeValidationActivity : DarkBaseActivity() {

    /**
     * Assigned in onCreate before setupScreen or any observer can touch it.
     */
    private lateinit var binding: CatitSmsCodeValidationBinding

    companion object IntentFactory {
        /**
         * The SendCodeRequest goes in as an extra under SMS_VALIDATION_EXTRAS, and onCreate reads
         * it back with getParcelableExtra, so both sides must use this same key.
         */
        fun createIntent(context: Context, smsValidation: SendCodeRequest): Intent {
            return Intent(context, CatitSmsCodeValidationActivity::class.java).apply {
                putExtra(SMS_VALIDATION_EXTRAS, smsValidation)
            }
        }

        private const val SMS_VALIDATION_EXTRAS =
            "ar.com.zalvafen.galnorix.view.catit.CatitSmsCodeValidationActivity.smsValidationExtras"
    }

    /**
     * Built on first access, which happens inside the session callback. The factory lambda only
     * runs when the ViewModelProvider has no SmsValidationViewModel already stored for this
     * activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactoryAdapter {
            SmsValidationViewModel(
                SmsValidationUseCase(CatitRepository()),
                TitleProvider(getString(R.string.catit_sms_validation_title))
            )
        }).get(SmsValidationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaching to baseBinding.contentContainer places this layout inside the base activity's
        // frame, below its toolbar.
        binding = CatitSmsCodeValidationBinding
            .inflate(layoutInflater, baseBinding.contentContainer, true)

        setupToolbar()

        // Setup waits for the session callback. If no ValidationSession can be derived, or the
        // intent lacks the extra, only the generic error is shown and no listeners or observers
        // are attached.
        withSession { session, _ ->
            val validationSession = validationSession(session)
            if (validationSession != null) {
                intent.getParcelableExtra<SendCodeRequest?>(SMS_VALIDATION_EXTRAS)?.let { smsValidation ->
                    viewModel.setLineId(validationSession.lineId)
                    setupScreen(smsValidation, validationSession)
                } ?: showGenericError()
            } else {
                showGenericError()
            }
        }
    }

    private fun setupScreen(smsValidation: SendCodeRequest, validationSession: ValidationSession) {
        // Any edit after an error hides the inline message so it does not linger over a new
        // attempt.
        binding.codeInputView.setOnCodeChangedListener {
            if (ViewUtils.isVisible(binding.errorView)) {
                binding.errorView.hide()
            }
        }
        // Confirm stays enabled only while the input reports a complete code.
        binding.codeInputView.setOnCodeCompleteListener { complete ->
            binding.confirmButton.isEnabled = complete
        }
        ViewUtils.onClick(binding.confirmButton) {
            viewModel.trackButtonClick(binding.confirmButton.text.toString())
            // The request combines phone and ctn from the intent extra with the typed code, and it
            // is sent for the session's homeServiceId.
            viewModel.validateCode(
                validationSession.homeServiceId,
                CatitSmsCodeValidationRequest(smsValidation.phone, smsValidation.ctn, binding.codeInputView.getCode())
            )
        }
        ViewUtils.onClick(binding.resendButton) {
            viewModel.trackButtonClick(binding.resendButton.text.toString())
            resendCode(smsValidation, validationSession)
        }

        // Both observers use this activity as lifecycle owner, so they stop delivering once it is
        // destroyed.
        viewModel.validationState().observe(this, { validationState ->
            onValidationStateChanged(smsValidation, validationState)
        })
        viewModel.sendCodeState().observe(this, { resendState ->
            onResendStateChanged(resendState)
        })

        baseBinding.toolbar.setNavigationOnClickListener(::onBackClick)

        // The countdown starts right away, so resend stays disabled until the first countdown
        // finishes.
        startResendCountdown()
        viewModel.trackScreenView()
    }

    private fun resendCode(smsValidation: SendCodeRequest, validationSession: ValidationSession) {
        // Clearing the input and disabling confirm keeps an old code from being submitted while a
        // new one is requested.
        binding.codeInputView.clearCode()
        binding.confirmButton.isEnabled = false
        viewModel.sendCode(
            validationSession.homeServiceId,
            CatitSendCodeRequest(smsValidation.phone, smsValidation.ctn)
        )
    }

    /**
     * Mirrors onResendStateChanged, except that success opens the success screen with the ctn.
     * This activity is not finished there, so it stays in the back stack.
     */
    private fun onValidationStateChanged(smsValidation: SendCodeRequest, validationState: ValidationState) {
        when (validationState) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                startActivity(
                    CatitSmsCodeValidationSuccessActivity.newIntent(this, smsValidation.ctn)
                )
                hideProgressBar()
            }
            is ErrorState -> {
                val businessError = validationState.error
                showBusinessError(businessError)
                hideProgressBar()
            }
            is GenericErrorState -> {
                showGenericError()
                hideProgressBar()
            }
            is FailureState -> {
                showFailure(validationState)
                hideProgressBar()
            }
        }
    }

    /**
     * A successful resend restarts the countdown, disabling the resend button again.
     */
    private fun onResendStateChanged(resendState: ValidationState) {
        when (resendState) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                startResendCountdown()
                hideProgressBar()
            }
            is ErrorState -> {
                val businessError = resendState.error
                showBusinessError(businessError)
                hideProgressBar()
            }
            is GenericErrorState -> {
                showGenericError()
                hideProgressBar()
            }
            is FailureState -> {
                showFailure(resendState)
                hideProgressBar()
            }
        }
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.trackBackClick()
        navigateBack()
    }

    /**
     * Codes 173 and 174 are tracked with the shown message and then surface inline. Code 175 opens
     * the limit screen and finishes this one. Any other code falls back to the generic error
     * without tracking.
     */
    private fun showBusinessError(businessError: BusinessError) {
        when (businessError.code) {
            // invalid code
            173 -> {
                viewModel.trackError(
                    businessError.code,
                    getString(R.string.catit_sms_validation_invalid_error),
                    businessError.message
                )

                binding.errorView.setText(getString(R.string.catit_sms_validation_invalid_error))
                showErrorView()
            }
            // expired code
            174 -> {
                viewModel.trackError(
                    businessError.code,
                    getString(R.string.catit_sms_validation_expired_error),
                    businessError.message
                )

                binding.errorView.setText(getString(R.string.catit_sms_validation_expired_error))
                showErrorView()
            }
            // too many codes requested
            175 -> {

                startActivity(
                    CatitSmsCodeValidationLimitCodesActivity.createIntent(
                        this,
                        businessError.code
                    )
                )
                finish()
            }
            else -> showGenericError()
        }
    }

    private fun startResendCountdown() {
        binding.resendButton.isEnabled = false
        // The timer runs 120000 ms and ticks every 1000 ms. For example, millisUntilFinished 83000
        // gives 83 seconds, which is minutes 1 and seconds 23, and each part is passed through
        // TimeFormatUtils.twoDigits into the timer label.
        object : CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val remainingSeconds = millisUntilFinished / 1000
                val minutes = remainingSeconds / 60
                val seconds = remainingSeconds % 60

                binding.resendButton.text = String.format(
                    getString(R.string.catit_sms_validation_resend_button_timer),
                    TimeFormatUtils.twoDigits(minutes),
                    TimeFormatUtils.twoDigits(seconds)
                )
            }

            /**
             * Restores the plain resend label and re-enables the button once the countdown ends.
             */
            override fun onFinish() {
                binding.resendButton.text = getString(R.string.catit_sms_validation_resend_button)
                binding.resendButton.isEnabled = true
            }

        }.start()
    }

    /**
     * Confirm is disabled here and only re-enabled when the input next reports a complete code.
     */
    private fun showErrorView() {
        binding.errorView.show()
        binding.codeInputView.showErrorState()
        binding.confirmButton.isEnabled = false
    }

}
