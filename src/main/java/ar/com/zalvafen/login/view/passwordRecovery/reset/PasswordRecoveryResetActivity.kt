/*
 * Runs the password recovery step where the user types a new password twice and confirms it. A
 * lazily built view model gets an OTP model, an analytics interactor and a SavedStateHandle filled
 * from the launching intent's extras, and onCreate gives it the labels and hints for both inputs
 * before the screen is drawn. Text changes, input errors and the confirm tap from the screen go to
 * the view model, while success and error actions open another screen or finish this one. Every
 * screen opened here goes through one result launcher, whose callback passes certain result codes
 * back to this activity's caller and then finishes.
 */
package ar.com.zalvafen.login.view.passwordRecovery.reset

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.passwordRecovery.reset.PasswordRecoveryResetScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.model.OTPModel
import ar.com.zalvafen.login.api.otpService.OTPService
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.error.SavePasswordErrorActivity
import ar.com.zalvafen.login.view.error.ServerErrorActivity
import ar.com.zalvafen.login.view.passwordRecovery.otp.PasswordRecoveryOTPActivity
import ar.com.zalvafen.login.view.passwordRecovery.reset.screens.PasswordRecoveryResetActions
import ar.com.zalvafen.login.view.passwordRecovery.reset.screens.PasswordRecoveryResetScreen
import ar.com.zalvafen.login.view.passwordRecovery.success.PasswordRecoverySuccessActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.PasswordRecoveryResetViewModel

class PasswordRecoveryResetActivity : BaseLoginActivity() {
    /**
     * Built on first access, which onCreate triggers. ViewModelProvider only runs the factory
     * lambda when it holds no instance, so a retained view model keeps its state across
     * configuration changes.
     */
    override val viewModel: PasswordRecoveryResetViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                val otpModel = OTPModel(OTPService())
                val analyticsInteractor = PasswordRecoveryResetScreenAnalyticsInteractor(
                    getString(R.string.recovery_reset_subtitle),
                )
                // The handle is filled from this activity's intent extras, not from state the
                // system restored.
                val savedStateHandle = createSavedStateHandle()
                PasswordRecoveryResetViewModel(
                    model = otpModel,
                    interactor = analyticsInteractor,
                    savedStateHandle = savedStateHandle,
                )
            },
        )[PasswordRecoveryResetViewModel::class.java]
    }

    /**
     * One launcher is shared by the success, save-error and server-error screens. It is assigned
     * in setUpContracts, so launching before onCreate has run would throw for an uninitialized
     * lateinit.
     */
    private lateinit var passwordRecoveryContract: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result launchers must be registered before the activity is started, so this runs first
        // in onCreate, before any action can launch a screen.
        setUpContracts()
        // Both input models are set before startBaseScreen so the content is built with the labels
        // and hints already in place.
        viewModel.setPasswordModel(
            userModel = LoginInputUtils.getInputModel(
                label = getString(R.string.recovery_reset_input_label),
                hint = getString(R.string.recovery_reset_input_hint),
            ),
        )
        viewModel.setRepeatPasswordModel(
            userModel = LoginInputUtils.getInputModel(
                label = getString(R.string.recovery_reset_repeat_input_label),
                hint = getString(R.string.recovery_reset_repeat_input_hint),
            ),
        )
        startBaseScreen(getString(R.string.password_recovery_header)) {
            val uiState = viewModel.getUIState()
            PasswordRecoveryResetScreen(
                uIState = uiState,
                actions = { action ->
                    onPasswordRecoveryResetActions(action)
                },
                baseLoginActions = { action ->
                    onSelectBaseActions(action)
                },
            )
        }
    }

    /**
     * Copies four extras into a new handle under the same key names, so the view model reads them
     * by those keys.
     */
    private fun createSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            this["userName"] =
                getStringExtra("userName")
            this["isUserEmail"] =
                getBooleanExtra("isUserEmail")
            this["otpCode"] =
                getStringExtra("otpCode")
            this["tokenCheck"] =
                getStringExtra("tokenCheck")
        }
    }

    private fun navigateToPasswordRecoverySuccess() {
        passwordRecoveryContract.launch(
            Intent(
                this,
                PasswordRecoverySuccessActivity::class.java,
            ),
        )
    }

    /**
     * Passes viewModel.flow along with the error code and message, so the error screen receives
     * the current flow.
     */
    private fun navigateToRecoverPasswordError(errorCode: Int, errorCodeMsg: String?) {
        passwordRecoveryContract.launch(
            SavePasswordErrorActivity.getIntent(
                this,
                errorCode,
                errorCodeMsg,
                viewModel.flow,
            ),
        )
    }

    private fun navigateToServerError() {
        passwordRecoveryContract.launch(
            Intent(
                this,
                ServerErrorActivity::class.java,
            ),
        )
    }

    /**
     * Input actions are forwarded to the view model. Outcome actions either launch another screen
     * through the shared launcher or return an error result to the caller and finish.
     */
    private fun onPasswordRecoveryResetActions(action: PasswordRecoveryResetActions) {
        when (action) {
            is PasswordRecoveryResetActions.OnConfirmPassword -> {
                // Connectivity is checked at the moment of the tap and passed in, leaving the
                // decision to the view model.
                viewModel.confirmPasswordReset(isInternetAvailable())
            }

            is PasswordRecoveryResetActions.OnPasswordInputError -> {
                viewModel.setPasswordInputError(action.inputError)
            }

            is PasswordRecoveryResetActions.OnPasswordTextChange -> {
                viewModel.onPasswordTextChange(action.text)
            }

            is PasswordRecoveryResetActions.OnRepeatPasswordInputError -> {
                viewModel.setRepeatPasswordInputError(action.inputError)
            }

            is PasswordRecoveryResetActions.OnRepeatPasswordTextChange -> {
                viewModel.onRepeatPasswordTextChange(action.text)
            }

            is PasswordRecoveryResetActions.OnSuccessPasswordSaved -> {
                navigateToPasswordRecoverySuccess()
            }

            is PasswordRecoveryResetActions.OnPasswordSaveError -> {
                navigateToRecoverPasswordError(action.errorCode, action.errorCodeMessage)
            }

            is PasswordRecoveryResetActions.OnServerError -> {
                navigateToServerError()
            }

            is PasswordRecoveryResetActions.OnInvalidCodeError -> {
                // The extra keys are the OTP activity's own constants, so that activity can read
                // the code and message from this result.
                val returnIntent = Intent().apply {
                    putExtra(PasswordRecoveryOTPActivity.RESULT_ERROR_CODE, action.errorCode)
                    putExtra(
                        PasswordRecoveryOTPActivity.RESULT_ERROR_CODE_MSG,
                        action.errorMessage,
                    )
                }
                // Invalid code: hand the error back to the OTP screen
                setResult(1008, returnIntent)
                // setResult has to come before finish so the caller receives the code and intent.
                finish()
            }

            is PasswordRecoveryResetActions.OnExpiredCodeError -> {
                val returnIntent = Intent().apply {
                    putExtra(PasswordRecoveryOTPActivity.RESULT_ERROR_CODE, action.errorCode)
                    putExtra(
                        PasswordRecoveryOTPActivity.RESULT_ERROR_CODE_MSG,
                        action.errorMessage,
                    )
                }
                // Expired code: hand the error back to the OTP screen
                setResult(1009, returnIntent)
                // Same order as the invalid-code case, differing only in the result code.
                finish()
            }
        }
    }

    private fun setUpContracts() {
        // Forward the result codes of the launched screens to the caller
        passwordRecoveryContract = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            val data = result.data
            // A result with data is forwarded only for 1002 or 1003, together with that same data.
            // Any other code with data is ignored and this activity stays open.
            if (data != null) {
                when (result.resultCode) {
                    1002 -> {
                        setResult(1002, data)
                        finish()
                    }

                    1003 -> {
                        setResult(1003, data)
                        finish()
                    }
                }
            } else {
                // Without data, only 1004 is forwarded, with no intent. For example, a child that
                // finishes with 1004 and no data makes this activity finish with 1004 as well,
                // while a child that returns 1004 with data matches neither branch.
                if (result.resultCode == 1004) {
                    setResult(1004)
                    finish()
                }
            }
        }
    }
}
