/*
 * Runs the OTP step of registration. It builds a RegisterOTPViewModel seeded with the line number
 * from the launching intent, renders RegisterOTPScreen, and routes each screen action either to
 * the view model or to another activity. Codes received by SMS reach the view model through
 * onOTPReceived. Every child activity (reset, server error, max attempts) is launched through the
 * one result launcher. Depending on the child's result code, this activity either passes the code
 * up and finishes, or marks the OTP input as invalid or expired.
 */
package ar.com.zalvafen.login.view.register.otp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.model.CodeStatus
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.register.RegisterOTPScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.model.OTPModel
import ar.com.zalvafen.login.api.otpService.OTPReceiverListener
import ar.com.zalvafen.login.api.otpService.OTPService
import ar.com.zalvafen.login.entities.smsBroadcastReceiver.SMSBroadcastReceiver
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.utils.setupSmsReceiver
import ar.com.zalvafen.login.utils.toInputErrorModel
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.error.MaxOTPAttemptsErrorActivity
import ar.com.zalvafen.login.view.error.ServerErrorActivity
import ar.com.zalvafen.login.view.register.otp.screens.RegisterOTPActions
import ar.com.zalvafen.login.view.register.otp.screens.RegisterOTPScreen
import ar.com.zalvafen.login.view.register.reset.RegisterResetActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.RegisterOTPViewModel

/**
 * Activity that handles the OTP (One-Time Password) verification step in the user registration flow.
 * This screen is displayed after submitting a phone number and initiates the process of sending
 * and validating the OTP code to confirm ownership of the provided phone number.
 */
class RegisterOTPActivity : BaseLoginActivity(), OTPReceiverListener {

    /**
     * Lateinit and assigned only in setUpContracts, so any launch before onCreate has run it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var registerOTPContract: ActivityResultLauncher<Intent>
    /**
     * Set from setupSmsReceiver(this) as the last step of onCreate.
     */
    private var smsBroadcastReceiver: SMSBroadcastReceiver? = null

    /**
     * Lazy, so the OTPService and model are built only when the view model factory first runs;
     * that factory is their only user here.
     */
    private val otpModel by lazy { OTPModel(OTPService()) }
    /**
     * ViewModelProvider returns the existing instance for this activity after a configuration
     * change. The factory lambda, with its new GenericTimer, interactor and SavedStateHandle, runs
     * only when no instance exists yet.
     */
    override val viewModel: RegisterOTPViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            RegisterOTPViewModel(
                timer = GenericTimer(),
                model = otpModel,
                interactor = RegisterOTPScreenAnalyticsInteractor(getString(R.string.register_step_two_subtitle)),
                savedStateHandle = createSavedStateHandle(),
            )
        })[RegisterOTPViewModel::class.java]
    }

    /**
     * Builds a fresh handle from the launching intent rather than from the framework's saved
     * state, so the line number is its only entry.
     */
    private fun createSavedStateHandle() = SavedStateHandle().apply {
        set(LINE_NUMBER_PARAM, getStringExtra(LINE_NUMBER_PARAM))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go to the view model as a state change instead of finishing the activity
        // here.
        backPressAction = { viewModel.changeBackPressedState() }
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, so this must stay in onCreate and not move to onStart or later.
        setUpContracts()
        startBaseScreen {
            RegisterOTPScreen(
                uIState = viewModel.uIState,
                actions = { onRegisterOTPActions(it) },
                baseLoginActions = { onSelectBaseActions(it) },
            )
        }
        smsBroadcastReceiver = setupSmsReceiver(this)
    }

    /**
     * Called when a new OTP is received.
     *
     * Triggers the process of populating the OTP inputs with the received code.
     *
     * @param otp The received One-Time Password.
     */
    override fun onOTPReceived(otp: String) {
        viewModel.handleOTPReceived(otp)
    }

    /**
     * Called when the activity is becoming visible to the user.
     *
     * If the SEND_OTP_ON_START_PARAM extra is true, initiates the OTP sending process.
     */
    override fun onStart() {
        super.onStart()
        // The activity keeps its intent across restarts, so onStart runs again after returning
        // from a child activity or from the background. Removing the extra after the first send
        // stops each later onStart from sending another code.
        if (getBooleanExtra(SEND_OTP_ON_START_PARAM)) {
            sendOTPCode()
            intent.removeExtra(SEND_OTP_ON_START_PARAM)
        }
    }

    /**
     * Input, resend and tracking actions go to the view model. Success and each error case leave
     * this screen, either by launching a child activity or by finishing with a result.
     */
    private fun onRegisterOTPActions(action: RegisterOTPActions) {
        when (action) {
            is RegisterOTPActions.OnContinue -> viewModel.onContinue()
            is RegisterOTPActions.OnOTPDigitChange ->
                viewModel.onOTPDigitChange(action.index, action.digit)

            is RegisterOTPActions.OnSuccess ->
                navigateToStepThree(action.lineNumber, action.tokenCheck)

            is RegisterOTPActions.OnResendCode -> sendOTPCode()
            is RegisterOTPActions.OnOTPResendLimitExceeded -> navigateToMaxOTPAttemptsError()
            is RegisterOTPActions.OnServerError ->
                navigateToServerError(
                    httpCode = action.httpCode,
                    errorCode = action.errorCode,
                    errorCodeMessage = action.errorCodeMessage
                )

            is RegisterOTPActions.OnLineNumberError ->
                handleLineNumberError(
                    lineNumber = action.lineNumber,
                    error = action.error,
                    errorCode = action.errorCode,
                    errorMessage = action.errorMessage
                )

            is RegisterOTPActions.OnLoadingTrackScreen ->
                viewModel.trackLoadingScreenView(action.screenName)
        }
    }

    private fun sendOTPCode() {
        // Connectivity is read here and passed as a flag, so the view model gets the offline case
        // without needing a Context.
        viewModel.sendOTPCode(hasInternet = isInternetAvailable())
    }

    /**
     * Hands the error back to the caller: the result code is the given error value. The line
     * number goes under the plain key "userName", while the error code and message use this
     * class's prefixed keys.
     */
    private fun handleLineNumberError(lineNumber: String, error: Int, errorCode: Int, errorMessage: String?) {
        val resultIntent = Intent().apply {
            putExtra("userName", lineNumber)
            putExtra(RESULT_ERROR_CODE, errorCode)
            putExtra(RESULT_ERROR_CODE_MSG, errorMessage)
        }
        setResult(error, resultIntent)
        finish()
    }

    /**
     * The flow comes from the view model, so the error screen is told which flow it was opened
     * from.
     */
    private fun navigateToServerError(httpCode: Int, errorCode: Int, errorCodeMessage: String? = null) {
        registerOTPContract.launch(
            ServerErrorActivity.getIntent(
                context = this,
                httpCode = httpCode,
                errorCode = errorCode,
                errorCodeMSG = errorCodeMessage,
                flow = viewModel.flow
            )
        )
    }

    /**
     * Sends the token together with the code the user entered (getFullOtp), so the next step
     * receives both.
     */
    private fun navigateToStepThree(lineNumber: String, tokenCheck: String) {
        registerOTPContract.launch(
            RegisterResetActivity.getIntent(context = this, lineNumber, tokenCheck, viewModel.getFullOtp())
        )
    }

    /**
     * The error code 400 and the message are fixed here, not taken from a server response.
     */
    private fun navigateToMaxOTPAttemptsError() {
        registerOTPContract.launch(
            MaxOTPAttemptsErrorActivity.getIntent(
                context = this,
                errorCode = 400,
                errorCodeMsg = "l\u00edmite de intentos alcanzado",
                errorFlow = viewModel.flow,
            )
        )
    }

    private fun setUpContracts() {
        // 1004 and 1010 are re-set as this activity's own result before finishing, passing them up
        // to whoever launched it. 1008 shows CodeStatus.InvalidCode and 1009 shows
        // CodeStatus.ExpiredCode on the OTP input, keeping the user here to retry. Any other code,
        // including the 0 from a back press, is ignored.
        registerOTPContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                1004 -> {
                    setResult(1004)
                    finish()
                }
                1008 -> {
                    val codeStatus = CodeStatus.InvalidCode
                    viewModel.setOTPCodeInputError(toInputErrorModel(codeStatus, this))
                    // Inline-error tracking runs only when the child returned data. A missing
                    // error code defaults to 0 and is tracked as the string "0".
                    result.data?.let {
                        val resultErrorCode = it.getIntExtra(RESULT_ERROR_CODE, 0).toString()
                        val resultErrorCodeMsg = it.getStringExtra(RESULT_ERROR_CODE_MSG)
                        viewModel.trackInlineErrors(resultErrorCode, resultErrorCodeMsg, toInputErrorModel(codeStatus, this).errorMessage)
                    }
                }
                1009 -> {
                    val codeStatus = CodeStatus.ExpiredCode
                    viewModel.setOTPCodeInputError(toInputErrorModel(codeStatus, this))
                    result.data?.let {
                        val resultErrorCode = it.getIntExtra(RESULT_ERROR_CODE, 0).toString()
                        val resultErrorCodeMsg = it.getStringExtra(RESULT_ERROR_CODE_MSG)
                        viewModel.trackInlineErrors(resultErrorCode, resultErrorCodeMsg, toInputErrorModel(codeStatus, this).errorMessage)
                    }
                }
                1010 -> {
                    setResult(1010)
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * Keys are prefixed with the fully qualified class name to avoid clashes with other extras
         * on the same intent, e.g.
         * "ar.com.zalvafen.login.view.register.otp.RegisterOTPActivity.lineNumber".
         */
        val LINE_NUMBER_PARAM = RegisterOTPActivity::class.qualifiedName + ".lineNumber"
        val SEND_OTP_ON_START_PARAM = RegisterOTPActivity::class.qualifiedName + ".sendOTPOnStart"
        /**
         * These two keys are read from child results in setUpContracts and written into this
         * activity's own result in handleLineNumberError.
         */
        val RESULT_ERROR_CODE = RegisterOTPActivity::class.qualifiedName + ".resultErrorCode"
        val RESULT_ERROR_CODE_MSG = RegisterOTPActivity::class.qualifiedName + ".resultErrorCodeMsg"

        /**
         * Creates an Intent to start the RegisterOTPActivity.
         *
         * @param context The context from which this activity is launched.
         * @param lineNumber The phone number to which the OTP will be sent.
         * @param sendOTPOnStart If true, the OTP sending process will be initiated when the activity starts.
         * @return Intent to launch the RegisterOTPActivity.
         */
        fun getIntent(context: Context, lineNumber: String, sendOTPOnStart: Boolean) =
            Intent(context, RegisterOTPActivity::class.java).apply {
                // The line number ends up in the view model's SavedStateHandle through
                // createSavedStateHandle. The flag is read once in onStart and then removed.
                putExtra(LINE_NUMBER_PARAM, lineNumber)
                putExtra(SEND_OTP_ON_START_PARAM, sendOTPOnStart)
            }

    }
}
