/*
 * Runs the one-time code entry step of login. It builds or reuses a CodeEntryViewModel, fills in
 * the empty code model, requests the first code and renders the Compose screen, whose events come
 * back through handleUiAction. Codes typed by the user or delivered to onOTPReceived go to the
 * view model for validation. Server errors, and successes that are not for a line number, open
 * further screens through one result launcher, and their result codes are mapped onto this
 * activity's result before it finishes. The viewModelIsNew flag lets onCreate tell a freshly built
 * view model from one kept across recreation.
 */
package ar.com.zalvafen.loginCross.view.codeInput

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.api.otpService.OTPReceiverListener
import ar.com.zalvafen.login.entities.smsBroadcastReceiver.SMSBroadcastReceiver
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.LoginPreferencesRepository
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.isEmail
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.utils.setupSmsReceiver
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.loginCross.view.BaseLoginActivity
import ar.com.zalvafen.loginCross.view.error.LoginErrorActivity
import ar.com.zalvafen.loginCross.view.rememberDevice.RememberDeviceActivity
import codeentry.CodeEntryViewModel
import codeinput.event.CodeInputEvent
import codeinput.event.CodeInputScreen
import app.login.ui.CodeValidationError
import app.login.ui.LoginErrorType
import app.login.analytics.InlineErrorAnalyticsInteractor

class CodeEntryActivity : BaseLoginActivity(), OTPReceiverListener {
    lateinit var smsBroadcastReceiver: SMSBroadcastReceiver
    lateinit var otpCodeEntryContract: ActivityResultLauncher<Intent>
    /**
     * This flag becomes true only inside the view model initializer. It must therefore be read
     * after the lazy viewModel has first been accessed.
     */
    private var viewModelIsNew = false

    companion object {
        /**
         * The extra key is prefixed with the class's qualified name. The same key is read back in
         * onCreate, onOTPReceived and showCodeInput.
         */
        private val userIdKey = CodeEntryActivity::class.qualifiedName + ".userId"

        fun createIntent(context: Context, userName: String): Intent {
            val intent = Intent(context, CodeEntryActivity::class.java)
            intent.putExtra(userIdKey, userName)
            // With CLEAR_TOP and SINGLE_TOP together, an instance already in the task is brought
            // forward, and the activities above it are cleared instead of a second copy being
            // created.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }

        /**
         * Result codes 1, 2 and 1004 all become 1004, while 1001 and 1005 pass through unchanged.
         * Any other code, such as RESULT_CANCELED (0) when the user backs out, sets no result and
         * keeps this screen open.
         */
        private fun handleActivityResult(activity: CodeEntryActivity, activityResult: ActivityResult) {
            when (activityResult.resultCode) {
                1, 2,
                1004 -> {
                    activity.setResult(1004)
                    activity.finish()
                }
                1001 -> {
                    activity.setResult(1001)
                    activity.finish()
                }
                1005 -> {
                    activity.setResult(1005)
                    activity.finish()
                }
            }
        }

        /**
         * The initializer marks viewModelIsNew before building. The flag is set only when the
         * provider needs a new instance for this activity's store, not when it returns a retained
         * one.
         */
        private fun createViewModel(activity: CodeEntryActivity): CodeEntryViewModel {
            val errorMessageProvider: (CodeValidationError) -> String = { error -> getErrorMessage(activity, error) }
            val viewModelInitializer: () -> CodeEntryViewModel = {
                activity.viewModelIsNew = true
                buildViewModel(activity, errorMessageProvider)
            }
            return ViewModelProvider(
                activity,
                BaseViewModelFactory(viewModelInitializer)
            )[CodeEntryViewModel::class.java]
        }

        /**
         * The `when` covers the three CodeFailure cases, and each one maps to its own underline
         * error string.
         */
        private fun getErrorMessage(
            activity: CodeEntryActivity,
            error: CodeValidationError
        ) = when (error) {
            CodeValidationError.CodeFailure.InvalidCode -> {
                activity.getString(R.string.code_input_invalid_code_underline_error)
            }
            CodeValidationError.CodeFailure.ExpiredCode -> {
                activity.getString(R.string.code_input_expired_code_underline_error)
            }
            CodeValidationError.CodeFailure.BlockedCode -> {
                activity.getString(R.string.code_input_blocked_code_underline_error)
            }
        }

        /**
         * The code input title string is wrapped in an InlineErrorAnalyticsInteractor and passed
         * as the view model's interactor, alongside a new timer and the preferences repository.
         */
        private fun buildViewModel(
            activity: CodeEntryActivity,
            errorMessageProvider: (CodeValidationError) -> String
        ): CodeEntryViewModel {
            val genericTimer = GenericTimer()
            val forgerockRepository = ForgerockRepository.getInstance(activity)
            val loginPreferencesRepository = LoginPreferencesRepository(LoginSharedPreferences(activity))

            val codeInputTitle = activity.getString(R.string.code_input_title)
            val titleModel = InlineErrorAnalyticsInteractor(codeInputTitle)

            return CodeEntryViewModel(
                interactor = titleModel,
                timer = genericTimer,
                errorResolver = errorMessageProvider,
                forgerockRepository = forgerockRepository,
                loginPreferences = loginPreferencesRepository
            )
        }

        /**
         * Runs the default back behaviour first, then calls restoreOtpInitialNode on the view
         * model.
         */
        private fun handleBackPress(activity: CodeEntryActivity) {
            activity.defaultBackBehavior()
            activity.viewModel.restoreOtpInitialNode()
        }

        @Composable
        private fun composeContent(
            activity: CodeEntryActivity,
            username: String?,
            isEmail: Boolean
        ) {
            // Each event the screen emits goes to handleUiAction, together with the username and
            // email flag captured in onCreate.
            val uiState = activity.viewModel.state
            CodeInputScreen(uIState = uiState) { handleViewAction(activity, username, isEmail, it) }
        }

        private fun handleViewAction(
            activity: CodeEntryActivity,
            username: String?,
            isEmail: Boolean,
            it: CodeInputEvent
        ) {
            activity.handleUiAction(it, username, isEmail)
        }
    }

    /**
     * The view model is lazy, so it is built on first access in onCreate, after super.onCreate has
     * run.
     */
    override val viewModel: CodeEntryViewModel by lazy {
        createViewModel(this)
    }

    override val backPressAction: () -> Unit = { handleBackPress(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result launchers must be registered before the activity reaches STARTED, so registration
        // happens first in onCreate.
        registerOtpContract()

        val username = intent.getStringExtra(userIdKey)
        // Sets the empty code model before the screen content and the first code request use it.
        // A view model retained across a configuration change keeps its typed digits.
        viewModel
        if (viewModelIsNew) {
            showCodeInput()
        }

        // The receiver's listener is cleared in onStop.
        smsBroadcastReceiver = setupSmsReceiver(this)

        val isEmail = isEmail(username)
        // The email flag is computed once from the username and is also passed into every screen
        // event handler.
        viewModel.setupLoginMethod(isEmail)

        startBaseScreenWithDefaults(
            titleText = getString(R.string.user_login_header),
            content = { composeContent(this, username, isEmail) }
        )

        // The first code is requested only when the view model is newly built, not after rotation.
        if (viewModelIsNew) {
            viewModel.sendCode(isInternetAvailable(this), username)
        }
        // The screen is tracked on every creation, including recreation with a retained view
        // model.
        viewModel.trackScreen()
    }

    /**
     * The received code replaces the typed digits, one entry per character, so "123456" becomes
     * six entries. Validation then starts at once, using the username from the launching intent.
     */
    override fun onOTPReceived(otp: String) {
        showCodeInput(otp)
        viewModel.validateCode(isInternetAvailable(this), intent?.getStringExtra(userIdKey))
    }

    override fun onStop() {
        super.onStop()
        // The receiver's listener is detached whenever the activity leaves the foreground.
        smsBroadcastReceiver.clearListener()
    }

    fun handleUiAction(it: CodeInputEvent, username: String?, isEmail: Boolean) {
        when (it) {
            is CodeInputEvent.OnCodeDigitChange -> {
                viewModel.updateOtpDigit(it.index, it.code)
            }
            is CodeInputEvent.OnResendCodeClicked -> {
                viewModel.trackUiInteraction(it.element)
                viewModel.sendCode(isInternetAvailable(this), username, isResendCode = true)
            }
            is CodeInputEvent.OnValidateClicked -> {
                viewModel.trackUiInteraction(it.element)
                viewModel.validateCode(isInternetAvailable(this), username)
            }
            is CodeInputEvent.OnServerError -> {
                // The server code selects the error type. Any unlisted code, for example 2, falls
                // to GENERIC, and the generic OTP error title is set on it first.
                val type: LoginErrorType = when (it.code) {
                    500 -> LoginErrorType.COULD_NOT_SIGN_IN
                    1 -> LoginErrorType.MAX_CODE_REQUESTS_REACHED
                    3 -> LoginErrorType.MAX_CODE_ATTEMPTS_REACHED
                    4 -> LoginErrorType.ABANDONED_PROCESS
                    999 -> LoginErrorType.GENERIC_OTP_ERROR
                    else -> LoginErrorType.GENERIC.apply {
                        setTitle(R.string.error_title_generic_otp_error)
                    }
                }
                // The error screen's result returns through handleActivityResult. For example, a
                // result of 1 or 2 finishes this screen with 1004.
                otpCodeEntryContract.launch(
                    LoginErrorActivity.createIntent(this, type, isEmail, it.code, it.errorCodeMessage)
                )
            }
            is CodeInputEvent.OnValidationSuccess -> {
                // A line-number success records the first login and finishes with 1001; a null
                // username is passed as an empty string. Any other success resets the view model
                // state and opens the remember-device screen, whose result also goes through
                // handleActivityResult.
                if (it.successLoginForLineNumber) {
                    viewModel.setFirstUserLogin(username ?: "")
                    setResult(1001)
                    finish()
                } else {
                    viewModel.resetState()
                    otpCodeEntryContract.launch(RememberDeviceActivity.newIntent(this, username))
                }
            }
            is CodeInputEvent.OnCodeInputError -> {
                // Empty messages are ignored. Non-empty ones are shown inline, with "999" passed
                // as the second argument.
                if (it.errorMessage.isNotEmpty()) {
                    viewModel.showInlineError(it.errorMessage, "999")
                }
            }
        }
    }

    /**
     * The description string depends on whether the intent's username is an email. The digits are
     * split into one-character strings, and a null digit leaves the field empty.
     */
    fun showCodeInput(digit: String? = null) {
        val title = getString(R.string.code_input_code_label)
        val description = getString(
            if (isEmail(intent?.getStringExtra(userIdKey))) {
                R.string.code_input_underline_info
            } else {
                R.string.code_input_underline_info_sms
            }
        )
        val codeInputModel =
            LoginInputUtils.getCodeInputModel(title, description, true).copy(
                textValues = digit?.map { it.toString() } ?: emptyList()
            )
        viewModel.setUserModel(codeInputModel)
    }

    /**
     * All launched screens share this one launcher, so every child result follows the same result
     * code mapping.
     */
    private fun registerOtpContract() {
        otpCodeEntryContract =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                handleActivityResult(this, activityResult)
            }
    }
}
