/*
 * An Android screen where the user enters and repeats a new password, forwarding each screen
 * action to a view model and routing the outcome to other screens or back to its caller. getIntent
 * puts the line number, token check and OTP code into the intent extras. They are copied into a
 * SavedStateHandle and handed to the view model when it is first created. onCreate registers the
 * result launcher, configures both password inputs and then shows the reset screen. Results from
 * the success and error screens, and the two code-error actions, go back to the caller as result
 * codes, after which this screen finishes.
 */
package ar.com.zalvafen.login.view.register.reset

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.register.RegisterResetScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.model.OTPModel
import ar.com.zalvafen.login.api.otpService.OTPService
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.error.SavePasswordErrorActivity
import ar.com.zalvafen.login.view.register.otp.RegisterOTPActivity
import ar.com.zalvafen.login.view.register.reset.screens.RegisterResetActions
import ar.com.zalvafen.login.view.register.reset.screens.RegisterResetScreen
import ar.com.zalvafen.login.view.register.success.RegisterSuccessActivity
import ar.com.zalvafen.login.view.termsAndConditions.TermsAndConditionsActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.RegisterResetViewModel

class RegisterResetActivity : BaseLoginActivity() {
    /**
     * The factory lambda runs only when ViewModelProvider has no stored instance for this
     * activity, so the extras are read once and a configuration change reuses the same view model.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            RegisterResetViewModel(
                otpModel = OTPModel(OTPService()),
                analyticsInteractor = RegisterResetScreenAnalyticsInteractor(
                    getString(R.string.register_reset_subtitle)
                ),
                savedStateHandle = createSavedStateHandle()
            )
        })[RegisterResetViewModel::class.java]
    }

    /**
     * Assigned in setUpContracts during onCreate, so both navigate methods must only run after
     * that, or the lateinit access throws.
     */
    private lateinit var registerContract: ActivityResultLauncher<Intent>

    /**
     * A new handle is built here from the intent extras instead of using a provider-supplied one,
     * so the view model sees exactly the three values passed through getIntent.
     */
    private fun createSavedStateHandle(): SavedStateHandle = SavedStateHandle().also {
        it.set(LINE_NUMBER_PARAM, getStringExtra(LINE_NUMBER_PARAM))
        it.set(TOKEN_CHECK_PARAM, getStringExtra(TOKEN_CHECK_PARAM))
        it.set(OTP_CODE_PARAM, getStringExtra(OTP_CODE_PARAM))
    }

    /**
     * Input changes and input errors are passed to the view model, and confirming hands it the
     * current connectivity so it can decide what to do offline; navigation and result handling
     * stay in the activity.
     */
    private fun onRegisterResetActions(action: RegisterResetActions) {
        when (action) {
            is RegisterResetActions.OnPasswordTextChange -> viewModel.onPasswordTextChange(action.text)
            is RegisterResetActions.OnPasswordInputError -> viewModel.setPasswordInputError(
                action.inputError
            )
            is RegisterResetActions.OnRepeatPasswordTextChange -> viewModel.onRepeatPasswordTextChange(
                action.text
            )
            is RegisterResetActions.OnRepeatPasswordInputError -> viewModel.setRepeatPasswordInputError(
                action.inputError
            )
            is RegisterResetActions.OnConfirmPassword -> viewModel.confirmPasswordReset(isInternetAvailable())
            is RegisterResetActions.OnSuccess -> navigateToRegisterSuccess()

            is RegisterResetActions.OnPasswordSaveError -> navigateToRegisterError(
                errorCode = action.errorCode,
                errorCodeMessage = action.errorMessage
            )

            is RegisterResetActions.OnExpiredCodeError -> {
                // The caller reads the error code and message under RegisterOTPActivity's extra
                // keys, so those keys must match what that screen expects.
                setResult(
                    1009
                    , Intent().apply {
                        putExtra(RegisterOTPActivity.RESULT_ERROR_CODE, action.errorCode)
                        putExtra(RegisterOTPActivity.RESULT_ERROR_CODE_MSG, action.errorMessage)
                    }
                )
                finish()
            }
            is RegisterResetActions.OnInvalidCodeError -> {
                // Same shape as the expired-code branch but with result 1008, letting the caller
                // tell the two cases apart by result code alone.
                setResult(
                    1008
                    , Intent().apply {
                        putExtra(RegisterOTPActivity.RESULT_ERROR_CODE, action.errorCode)
                        putExtra(RegisterOTPActivity.RESULT_ERROR_CODE_MSG, action.errorMessage)
                    }
                )
                finish()
            }
            is RegisterResetActions.OnTermsAndConditionsClicked -> startActivity(
                Intent(
                    this,
                    TermsAndConditionsActivity::class.java
                )
            )
            is RegisterResetActions.OnCheckBoxClicked -> {
                viewModel.trackCheckboxClick(action.isChecked)
            }
        }
    }

    private fun setUpContracts() {
        // One launcher serves both the success and the error screen; only 1004 and 1010 are
        // forwarded, so any other result, such as 0 when the user backs out, leaves this screen
        // open.
        registerContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Pass these result codes back to the caller and close this screen
            when (it.resultCode) {
                1004 -> {
                    setResult(1004)
                    finish()
                }
                1010 -> {
                    setResult(1010)
                    finish()
                }
            }
        }
    }

    private fun navigateToRegisterSuccess() {
        registerContract.launch(Intent(this, RegisterSuccessActivity::class.java))
    }

    /**
     * The view model's flow is passed along so the error screen is built for the same flow this
     * screen belongs to.
     */
    private fun navigateToRegisterError(errorCode: Int, errorCodeMessage: String?) {
        registerContract.launch(
            SavePasswordErrorActivity.getIntent(
                context = this,
                errorCode = errorCode,
                errorCodeMessage = errorCodeMessage,
                errorFlow = viewModel.flow
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, since registerForActivityResult has to be called before the activity is
        // started and the launcher must exist before any action can navigate.
        setUpContracts()

        // Both input models are set before the screen starts, so the first render already has
        // their labels and hints.
        viewModel.setPasswordModel(
            LoginInputUtils.getInputModel(
                label = getString(R.string.recovery_reset_input_label),
                hint = getString(R.string.recovery_reset_input_hint)
            )
        )
        viewModel.setRepeatPasswordModel(
            LoginInputUtils.getInputModel(
                label = getString(R.string.recovery_reset_repeat_input_label),
                hint = getString(R.string.recovery_reset_repeat_input_hint)
            )
        )

        startBaseScreen {
            RegisterResetScreen(
                uIState = viewModel.uiState,
                actions = this::onRegisterResetActions,
                baseLoginActions = this::onSelectBaseActions
            )
        }
    }

    companion object {
        /**
         * Each key is prefixed with the class's qualified name, so lineNumber becomes
         * "ar.com.zalvafen.login.view.register.reset.RegisterResetActivity.lineNumber" and cannot
         * clash with other extras.
         */
        val LINE_NUMBER_PARAM: String =
            RegisterResetActivity::class.qualifiedName + ".lineNumber"
        val TOKEN_CHECK_PARAM: String = RegisterResetActivity::class.qualifiedName + ".tokenCheck"
        val OTP_CODE_PARAM: String = RegisterResetActivity::class.qualifiedName + ".otpCode"

        /**
         * Only tokenCheck may be null; the line number and OTP code are required by the signature.
         */
        fun getIntent(
            context: Context,
            lineNumber: String,
            tokenCheck: String?,
            otpCode: String
        ): Intent = Intent(
            context,
            RegisterResetActivity::class.java
        ).apply {
            putExtra(LINE_NUMBER_PARAM, lineNumber)
            putExtra(TOKEN_CHECK_PARAM, tokenCheck)
            putExtra(OTP_CODE_PARAM, otpCode)
        }

    }
}
