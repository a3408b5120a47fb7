/*
 * Runs the password-recovery OTP step: it builds a view model from the intent extras, shows the
 * OTP screen, and sends each screen action either to the view model or to a navigation call.
 * Navigation to the reset, max-attempts and server-error screens all goes through one result
 * launcher, whose callback turns result codes into inline OTP errors or into finishing this
 * activity. A code received by SMS skips manual entry and goes straight to the reset screen. The
 * launcher is registered in onCreate before anything can launch it, and the code is sent in
 * onStart only when the caller asked for it.
 */
package ar.com.zalvafen.login.view.passwordRecovery.otp

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.passwordRecovery.otp.PasswordRecoveryOTPScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.model.OTPModel
import ar.com.zalvafen.login.api.otpService.OTPReceiverListener
import ar.com.zalvafen.login.api.otpService.OTPService
import ar.com.zalvafen.login.entities.smsBroadcastReceiver.SMSBroadcastReceiver
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.utils.setupSmsReceiver
import ar.com.zalvafen.login.utils.toInputErrorModel
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.error.MaxOTPAttemptsErrorActivity
import ar.com.zalvafen.login.view.error.ServerErrorActivity
import ar.com.zalvafen.login.view.passwordRecovery.otp.screens.PasswordRecoveryOTPActions
import ar.com.zalvafen.login.view.passwordRecovery.otp.screens.PasswordRecoveryOTPScreen
import ar.com.zalvafen.login.view.passwordRecovery.reset.PasswordRecoveryResetActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.PasswordRecoveryOTPViewModel
import app.model.CodeStatus

class PasswordRecoveryOTPActivity : BaseLoginActivity(), OTPReceiverListener {

    /**
     * Lazy, so the factory runs on first access, when getString and the intent extras are
     * available. ViewModelProvider keeps the instance across configuration changes, so the factory
     * and createSavedStateHandle run only when no stored view model exists.
     */
    override val viewModel: PasswordRecoveryOTPViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                PasswordRecoveryOTPViewModel(
                    timer = GenericTimer(),
                    model = OTPModel(OTPService()),
                    interactor = PasswordRecoveryOTPScreenAnalyticsInteractor(
                        screenName = getString(R.string.recovery_otp_subtitle),
                    ),
                    savedStateHandle = createSavedStateHandle(),
                )
            },
        )[PasswordRecoveryOTPViewModel::class.java]
    }

    private var smsBroadcastReceiver: SMSBroadcastReceiver? = null
    private lateinit var passwordRecoveryContract: ActivityResultLauncher<Intent>

    /**
     * Copies the "userName" and "isUserEmail" extras into a new handle under the same keys, so the
     * view model reads the caller's input from it.
     */
    private fun createSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("userName", getStringExtra("userName"))
            set("isUserEmail", getBooleanExtra("isUserEmail"))
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        // Back presses go to the view model, which decides what the screen does, instead of
        // finishing directly.
        backPressAction = {
            viewModel.changeBackPressedState()
        }

        // Must run in onCreate: registerForActivityResult has to be called before the activity is
        // started, and every navigation below uses this lateinit launcher, which would throw if it
        // were never assigned.
        setUpContracts()

        startBaseScreen(
            getString(R.string.password_recovery_header),
        ) {
            PasswordRecoveryOTPScreen(
                uIState = viewModel.uIState,
                actions = { actions ->
                    onPasswordRecoveryOTPActions(actions)
                },
                baseLoginActions = { actions ->
                    onSelectBaseActions(actions)
                },
            )
        }
        // The receiver reports codes through onOTPReceived, since this activity is the
        // OTPReceiverListener.
        smsBroadcastReceiver = setupSmsReceiver(this)
    }

    override fun onStart() {
        super.onStart()
        if (getBooleanExtra("shouldSendOTPCode")) {
            sendOTPCode()
            // Solo envía el código la primera vez.
            intent.removeExtra("shouldSendOTPCode")
        }
    }

    private fun navigateToPasswordRecoveryReset(
        userName: String,
        isUserEmail: Boolean,
        tokenCheck: String?,
    ) {
        // This local intent shadows the activity's own intent.
        val intent = Intent(this, PasswordRecoveryResetActivity::class.java)

        intent.putExtras(
            Bundle().apply {
                putString("userName", userName)
                putBoolean("isUserEmail", isUserEmail)

                putString("tokenCheck", tokenCheck)
                // Read when the launch happens, so the view model must already hold the full code;
                // onOTPReceived stores the SMS code first for this reason.
                putString("otpCode", viewModel.getFullOtp())
            },
        )

        passwordRecoveryContract.launch(intent)
    }

    private fun navigateToMaxOTPAttemptsError() {
        // Uses the same launcher so the error screen's result code comes back to the callback in
        // setUpContracts. The error code is fixed at 400 with its matching message.
        passwordRecoveryContract.launch(
            MaxOTPAttemptsErrorActivity.getIntent(
                context = this,
                errorCode = 400,
                errorCodeMsg = "límite de intentos alcanzado",
                errorFlow = viewModel.flow,
            ),
        )
    }

    private fun navigateToServerError(
        httpCode: Int,
        errorCode: Int,
        errorCodeMessage: String? = null,
    ) {
        passwordRecoveryContract.launch(
            ServerErrorActivity.getIntent(
                context = this,
                httpCode = httpCode,
                errorCode = errorCode,
                errorCodeMSG = errorCodeMessage,
                flow = viewModel.flow,
            ),
        )
    }

    private fun onPasswordRecoveryOTPActions(
        actions: PasswordRecoveryOTPActions,
    ) {
        // No else branch, so each action type is handled here: some only update the view model,
        // others navigate or end the activity.
        when (actions) {
            is PasswordRecoveryOTPActions.OnOTPDigitChange -> {
                viewModel.onOTPDigitChange(actions.index, actions.digit)
            }

            is PasswordRecoveryOTPActions.OnSuccess -> navigateToPasswordRecoveryReset(
                userName = actions.userName,
                isUserEmail = actions.isUserEmail,
                tokenCheck = actions.tokenCheck,
            )

            is PasswordRecoveryOTPActions.OnContinue -> {
                viewModel.onContinue()
            }

            is PasswordRecoveryOTPActions.OnServerError -> {
                navigateToServerError(
                    httpCode = actions.httpCode,
                    errorCode = actions.errorCode,
                    errorCodeMessage = actions.errorCodeMessage,
                )
            }

            is PasswordRecoveryOTPActions.OnResendCode -> sendOTPCode()

            is PasswordRecoveryOTPActions.OnOTPResendLimitExceeded -> {
                navigateToMaxOTPAttemptsError()
            }

            is PasswordRecoveryOTPActions.OnUserNameError -> {
                handleUserNameError(
                    userName = actions.userName,
                    isUserEmail = actions.isUserEmail,
                    resultCode = actions.error,
                    errorCode = actions.errorCode,
                    errorCodeMessage = actions.errorCodeMessage,
                )
            }

            is PasswordRecoveryOTPActions.OnOTPCodeInputError -> {
                viewModel.setOTPCodeInputError(actions.inputError)
            }

            is PasswordRecoveryOTPActions.OnTrackLoaderScreenView -> {
                viewModel.trackLoaderScreenView(actions.screenName)
            }
        }
    }

    private fun setUpContracts() {
        // Maps child result codes: 1008 shows an invalid-code inline error, 1009 an expired-code
        // error, 1002 finishes without a result, 1003 passes the child's data up with the same
        // code, and 1004 passes the code up with no data. Any other code, such as a plain back out
        // of the child, is ignored and the user stays on the OTP screen.
        passwordRecoveryContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            when (result.resultCode) {
                1008 -> {
                    viewModel.setOTPCodeInputError(toInputErrorModel(CodeStatus.InvalidCode, this))

                    // The inline error is set even when the child returned no data; only the
                    // tracking call is skipped then. A missing error code reads as 0.
                    result?.data?.apply {
                        viewModel.trackInlineUserError(
                            errorCode = getIntExtra(RESULT_ERROR_CODE, 0),
                            errorCodeMessage = getStringExtra(RESULT_ERROR_CODE_MSG),
                            errorMessage = toInputErrorModel(CodeStatus.InvalidCode, this@PasswordRecoveryOTPActivity)
                                .errorMessage,
                        )
                    }
                }

                1009 -> {
                    viewModel.setOTPCodeInputError(toInputErrorModel(CodeStatus.ExpiredCode, this))

                    result?.data?.apply {
                        viewModel.trackInlineUserError(
                            errorCode = getIntExtra(RESULT_ERROR_CODE, 0),
                            errorCodeMessage = getStringExtra(RESULT_ERROR_CODE_MSG),
                            errorMessage = toInputErrorModel(CodeStatus.ExpiredCode, this@PasswordRecoveryOTPActivity)
                                .errorMessage,
                        )
                    }
                }

                1002 -> {
                    finish()
                }

                1003 -> {
                    // Forwards result.data unchanged so the caller gets the same extras the child
                    // set.
                    setResult(1003, result.data)
                    finish()
                }

                1004 -> {
                    setResult(1004)
                    finish()
                }
            }
        }
    }

    private fun handleUserNameError(
        userName: String,
        isUserEmail: Boolean,
        resultCode: Int,
        errorCode: Int,
        errorCodeMessage: String? = null,
    ) {
        // Gives the launching activity the screen's error code as the result, with the user
        // identity and error details under this class's keys, then finishes; the caller decides
        // how to react.
        setResult(
            resultCode,
            Intent().apply {
                putExtra("userName", userName)
                putExtra("isUserEmail", isUserEmail)

                putExtra(RESULT_ERROR_CODE, errorCode)
                putExtra(RESULT_ERROR_CODE_MSG, errorCodeMessage)
            },
        )
        finish()
    }

    override fun onOTPReceived(otp: String) {
        // Must come before navigation so getFullOtp returns the received code; tokenCheck is
        // whatever the current UI state holds.
        viewModel.handleOTPReceived(otp)
        navigateToPasswordRecoveryReset(
            userName = viewModel.userName,
            isUserEmail = viewModel.isUserEmail,
            tokenCheck = viewModel.uIState.tokenCheck,
        )
    }

    private fun sendOTPCode() {
        // Connectivity is checked on each call, so a resend after reconnecting uses the current
        // state.
        viewModel.sendOTPCode(hasInternet = isInternetAvailable(), country = getSelectedCountry())
    }

    companion object {
        /**
         * Prefixed with the fully qualified class name so the keys do not clash with other extras.
         * The same keys are written in handleUserNameError and read from child results in
         * setUpContracts.
         */
        val RESULT_ERROR_CODE =
            PasswordRecoveryOTPActivity::class.qualifiedName + ".resultErrorCode"
        val RESULT_ERROR_CODE_MSG =
            PasswordRecoveryOTPActivity::class.qualifiedName + ".resultErrorCodeMsg"
    }
}
