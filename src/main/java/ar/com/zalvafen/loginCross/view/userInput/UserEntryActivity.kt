/*
 * Collects a username on a Compose screen, validates it through UserEntryViewModel and sends the
 * user on to password entry or OTP request. onCreate registers the result launcher, seeds the view
 * model's user model and starts the screen. The screen reports every interaction to handleAction,
 * which runs each one in a lifecycleScope coroutine. A valid username launches the next screen
 * through userEntryContract; server errors launch LoginErrorActivity through the same launcher.
 * Whatever those screens return comes back to onActivityResult, which passes codes 1001, 1004 and
 * 1005 on to this screen's caller and finishes.
 */
package ar.com.zalvafen.loginCross.view.userInput

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.LoginPreferencesRepository
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.recaptcha.RecaptchaService
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.loginCross.view.BaseLoginActivity
import ar.com.zalvafen.loginCross.view.error.LoginErrorActivity
import ar.com.zalvafen.loginCross.view.otp.RequestOtpActivity
import ar.com.zalvafen.loginCross.view.passwordInput.PasswordEntryActivity
import app.login.analytics.LoginInteractor
import app.login.ui.FieldValidationError
import app.login.ui.LoginErrorType
import codeentry.UserEntryViewModel
import userinput.UserEntryAction
import userinput.UserEntryScreen
import com.google.android.recaptcha.RecaptchaAction
import kotlinx.coroutines.launch

class UserEntryActivity : BaseLoginActivity() {

    /**
     * Built on first access, which is the setUserModel call in onCreate, and obtained from
     * ViewModelProvider, so a recreated activity gets the instance already held for it instead of
     * a new one.
     */
    override val viewModel: UserEntryViewModel by lazy { createViewModel() }
    /**
     * Assigned only in registerResultLauncher; any launch before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userEntryContract: ActivityResultLauncher<Intent>

    /**
     * Builds the [UserEntryViewModel] and gives it a resolver that turns each
     * [FieldValidationError] into a localized message.
     */
    private fun createViewModel(): UserEntryViewModel {
        // Maps each FieldValidationError to the appropriate localized string.
        val errorResolver: (FieldValidationError) -> String = { error ->
            when (error) {
                // There is no else branch, so this expression compiles only while these six cases
                // cover every FieldValidationError; a new failure type must be given a string
                // here.
                FieldValidationError.FieldValidationFailure.InvalidEmailFormat ->
                    getString(R.string.user_login_invalid_email_input_error)
                FieldValidationError.FieldValidationFailure.LineNumberTooShort ->
                    getString(R.string.user_login_line_number_too_short_input_error)
                FieldValidationError.FieldValidationFailure.LineNumberTooLong ->
                    getString(R.string.user_login_line_number_too_long_input_error)
                FieldValidationError.FieldValidationFailure.LineNumberNotNumeric ->
                    getString(R.string.user_login_line_number_not_numeric_input_error)
                FieldValidationError.FieldValidationFailure.InvalidAreaCode ->
                    getString(R.string.user_login_invalid_area_code_input_error)
                FieldValidationError.FieldValidationFailure.InvalidLineNumberFormat ->
                    getString(R.string.user_login_invalid_line_number_input_error)
            }
        }
        // The provider calls this factory only when it holds no UserEntryViewModel yet, so an
        // existing instance keeps the resolver and dependencies it was first built with.
        val factory = BaseViewModelFactory { buildViewModel(errorResolver) }
        return ViewModelProvider(this, factory).get(UserEntryViewModel::class.java)
    }

    /**
     * Each dependency is created here with this activity as the Context; the repository comes from
     * ForgerockRepository.getInstance rather than a constructor.
     */
    private fun buildViewModel(errorResolver: (FieldValidationError) -> String): UserEntryViewModel =
        UserEntryViewModel(
            errorResolver = errorResolver,
            interactor = LoginInteractor(getString(R.string.user_login_title)),
            forgerockRepository = ForgerockRepository.getInstance(this),
            loginPreferences = LoginPreferencesRepository(
                loginSharedPreferences = LoginSharedPreferences(this)
            ),
            lineNumberModel = LineNumberService(this)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register the result launcher and set the initial user model before wiring up Compose.
        registerResultLauncher()
        // The initial model has the username label and empty text, and it is set before the
        // Compose screen starts so the first state read already has a username field.
        viewModel.setUserModel(LoginInputUtils.getInputModel(getString(R.string.user_login_username_label), ""))

        startBaseScreenWithDefaults(
            titleText = getString(R.string.user_login_header),
        ) {
            UserEntryContent(activity = this)
        }

        viewModel.trackScreen()

        viewModel.populateLineNumberIfAvailable()
    }

    private fun registerResultLauncher() {
        userEntryContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onActivityResult(it) }
    }

    /**
     * Any other result code, including the one a back press returns, is ignored and leaves this
     * screen open. For example, a child returning 1004 makes this screen return 1004 and close;
     * only 1001 also tracks a login event first.
     */
    private fun onActivityResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            1001 -> {
                // Login finished: track it and pass the result on.
                viewModel.trackLoginEvent()
                setResult(1001)
                finish()
            }

            1004 -> {
                setResult(1004)
                finish()
            }

            1005 -> {
                setResult(1005)
                finish()
            }
        }
    }

    /**
     * Shows [UserEntryScreen] with the state of the active [UserEntryViewModel]
     * and routes its actions to [handleAction].
     */
    @Composable
    private fun UserEntryContent(activity: UserEntryActivity) {
        // The state is read inside the composable, so the screen takes whatever state the view
        // model exposes on each composition.
        val state = activity.viewModel.getViewState()
        UserEntryScreen(
            uIState = state,
            actions = { activity.handleAction(it) }
        )
    }

    /**
     * Handles all user actions from the Compose UI.
     *
     * Each branch corresponds to a discrete user interaction in the screen.
     * All navigation, analytics, external browser access and side effects are coordinated here.
     */
    private fun handleAction(action: UserEntryAction) {
        // Each action gets its own coroutine, which lifecycleScope cancels when the activity is
        // destroyed, so view model calls and navigation stop once the screen is gone.
        lifecycleScope.launch {
            when (action) {
                is UserEntryAction.OnContinueClicked -> {
                    // Track analytics
                    viewModel.trackUiInteraction(action.element)
                    // Start login flow
                    viewModel.startLoginAction(
                        isEnabled = isInternetAvailable(this@UserEntryActivity),
                        emailLoginEnabled = false
                    ) {
                        // The retry callback runs only while isBackPressed is false, so a token
                        // retry is skipped once the user has pressed back.
                        RecaptchaService.getToken(RecaptchaAction.LOGIN, it) { retry ->
                            if (viewModel.isBackPressed.not()) retry()
                        }
                    }
                }

                is UserEntryAction.OnForgotUserClicked -> {
                    // Track analytics
                    viewModel.trackUiInteraction(action.element)
                    // Open URL
                    openUrlInBrowser(
                        RemoteConfigurationManager.getRemoteManager()
                            .isAvailableString("RECOVERY_USER_URL")
                    )
                }

                is UserEntryAction.OnUserInputError -> {
                    // Local input errors are reported with the fixed code "999" and the email flag
                    // from the action, and then the user model is cleared.
                    viewModel.reportInlineError(
                        action.inputError.errorMessage,
                        "999",
                        action.isUserEmail
                    )
                    viewModel.clearUserModel()
                }

                is UserEntryAction.OnUsernameChange -> {
                    viewModel.onUserNameTextChange(action.username)
                }

                // Usernames the view model classifies as line numbers go to PasswordEntryActivity,
                // and all others go to RequestOtpActivity; both get the current username text.
                UserEntryAction.SuccessUserName -> {
                    viewModel.clearUserModel()
                    // Navigate
                    val nextIntent =
                        if (viewModel.isUserNameLineNumber())
                            PasswordEntryActivity.createIntent(
                                this@UserEntryActivity,
                                viewModel.getViewState().username.textValue
                            )
                        else
                            RequestOtpActivity.createIntent(
                                this@UserEntryActivity,
                                viewModel.getViewState().username.textValue
                            )
                    // Launched through the registered contract so that the next screen's result
                    // code reaches onActivityResult.
                    userEntryContract.launch(nextIntent)
                }

                is UserEntryAction.OnBannerImpression -> {
                    viewModel.trackBannerImpression(action.message)
                }

                is UserEntryAction.ShowServerError -> {
                    handleLoginError(action.errorCode, action.errorCodeMessage)
                }
            }
        }
    }

    /**
     * Maps server codes to error screens: 500 to COULD_NOT_SIGN_IN, 5 to USER_INCONSISTENCY, 6, 7
     * and 999 to GENERIC_LOGIN_ERROR, and 8 to INVALID_CREDENTIALS. Any other code, for example
     * 42, only clears the user model and returns without opening an error screen.
     */
    private fun handleLoginError(errorCode: Int, errorMessage: String?) {
        val errorType = when (errorCode) {
            500 -> LoginErrorType.COULD_NOT_SIGN_IN
            5 -> LoginErrorType.USER_INCONSISTENCY
            6,
            7,
            999,
                -> LoginErrorType.GENERIC_LOGIN_ERROR

            8 -> LoginErrorType.INVALID_CREDENTIALS

            else -> {
                viewModel.clearUserModel()
                return
            }
        }
        // The fourth argument tells the error screen whether the username was a line number, so
        // its result returns through onActivityResult like the other screens.
        userEntryContract.launch(
            LoginErrorActivity.createIntent(
                this,
                errorType,
                viewModel.isUserNameLineNumber(),
                errorCode,
                errorMessage
            )
        )
        // Cleared after the launch on this path, the same as on the early-return path for unmapped
        // codes.
        viewModel.clearUserModel()
    }

    companion object {
        /**
         * With CLEAR_TOP and SINGLE_TOP, an instance already in the task has the activities above
         * it removed and receives the intent in onNewIntent instead of being created again.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, UserEntryActivity::class.java)
            intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
