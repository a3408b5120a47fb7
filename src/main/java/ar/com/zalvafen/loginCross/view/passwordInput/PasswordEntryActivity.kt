/*
 * Collects the password for a username received through the launch intent, submits it through the
 * view model, and turns each resulting LoginEvent2 into a next screen or a finish with a result
 * code. UI actions travel from the remembered handler through onAction into handleAction. A passed
 * password step opens the request-code screen. Each error event opens the error screen after
 * recording its type in loginOutcome. handleActivityResult later reads that field together with
 * the returned code to decide what result, if any, this activity finishes with.
 */
package ar.com.zalvafen.loginCross.view.passwordInput

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import app.login.ui.LoginErrorType
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.LoginPreferencesRepository
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.loginCross.view.error.LoginErrorActivity
import ar.com.zalvafen.loginCross.view.otp.RequestOtpActivity
import codeentry.PasswordEntryViewModel
import login.passwordentry.LoginEvent2
import login.passwordentry.PasswordEntryScreen
import interactors.PasswordEntryInteractor

class PasswordEntryActivity : BaseLoginActivity() {

    /**
     * Built through createViewModel, whose factory uses the activity to read a string resource and
     * build the repositories.
     */
    override val viewModel: PasswordEntryViewModel by lazy { createViewModel(this) }

    private lateinit var passwordEntryContract: ActivityResultLauncher<Intent>

    /**
     * Records which error screen was launched last, because result code 2 alone doesn't tell
     * handleActivityResult which error was shown; it stays null until the first error event.
     */
    private var loginOutcome: LoginErrorType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run in onCreate, before the activity is STARTED; every launch in handleAction
        // depends on this lateinit field being set.
        registerResultLauncher()

        val username = intent.getStringExtra(USER_ID_EXTRA) ?: ""
        val hint = getString(R.string.login_pass_label)
        // The password field starts with the label as its hint and empty text.
        viewModel.setUserInput(
            userName = username,
            inputModel = LoginInputUtils.getInputModel(hint, ""),
        )

        startBaseScreen(
            title = getString(R.string.user_login_header),
            content = { buildContent(this) },
        )
        viewModel.trackScreen()
    }

    fun handleAction(action: LoginEvent2) {
        when (action) {
            is LoginEvent2.OnContinueClicked -> {
                // Network availability is sampled at click time and handed to the view model along
                // with the tracked element.
                viewModel.sendPasswordToForgerock(hasNetwork = this.isInternetAvailable(), element = action.element)
            }
            is LoginEvent2.OnPasswordChange -> {
                viewModel.onPasswordTextChange(action.password)
            }
            is LoginEvent2.OnForgotPasswordClicked -> {
                viewModel.trackUiInteraction(action.element)
                // The recovery URL comes from the remote configuration entry RECOVERY_USER_URL.
                openUrlInBrowser(RemoteConfigurationManager.getRemoteManager().isAvailableString("RECOVERY_USER_URL"))
            }
            is LoginEvent2.OnEntryWithAnotherUserClicked -> {
                viewModel.trackUiInteraction(action.element)
                // Finishes without setting a result, so the caller receives RESULT_CANCELED.
                finish()
            }
            LoginEvent2.OnSuccessLogin -> {
                // Reads the id from the intent again rather than from state; 1001 is also the code
                // handleActivityResult forwards when a later screen returns it.
                val userId = intent.getStringExtra(USER_ID_EXTRA) ?: ""
                viewModel.setFirstUserLogin(userId)
                setResult(1001)
                finish()
            }
            LoginEvent2.OnSuccessPasswordStep -> {
                // The username must be read before resetState runs below, since the intent is
                // built from it.
                val username = viewModel.getState().username
                passwordEntryContract.launch(
                    RequestOtpActivity.createIntent(
                        context = baseContext,
                        username = username,
                    ),
                )
                viewModel.resetState()
            }
            is LoginEvent2.OnWrongCredentialsError -> {
                // Set before launching so handleActivityResult knows which error was shown; each
                // error branch below follows this pattern with its own LoginErrorType, passing
                // isUsername true and the action's code and message.
                loginOutcome = LoginErrorType.INVALID_CREDENTIALS
                passwordEntryContract.launch(
                    LoginErrorActivity.createIntent(
                        context = this,
                        errorType = LoginErrorType.INVALID_CREDENTIALS,
                        isUsername = true,
                        errorCode = action.code,
                        errorMessage = action.message,
                    ),
                )
            }
            is LoginEvent2.ShowGenericError -> {
                loginOutcome = LoginErrorType.GENERIC_LOGIN_ERROR
                passwordEntryContract.launch(
                    LoginErrorActivity.createIntent(
                        context = this,
                        errorType = LoginErrorType.GENERIC_LOGIN_ERROR,
                        isUsername = true,
                        errorCode = action.code,
                        errorMessage = action.message,
                    ),
                )
            }
            is LoginEvent2.ShowTimeOutError -> {
                loginOutcome = LoginErrorType.ABANDONED_PROCESS
                passwordEntryContract.launch(
                    LoginErrorActivity.createIntent(
                        context = this,
                        errorType = LoginErrorType.ABANDONED_PROCESS,
                        isUsername = true,
                        errorCode = action.code,
                        errorMessage = action.message,
                    ),
                )
            }
            is LoginEvent2.ShowInconsistentCredentialsError -> {
                loginOutcome = LoginErrorType.USER_INCONSISTENCY
                passwordEntryContract.launch(
                    LoginErrorActivity.createIntent(
                        context = this,
                        errorType = LoginErrorType.USER_INCONSISTENCY,
                        isUsername = true,
                        errorCode = action.code,
                        errorMessage = action.message,
                    ),
                )
            }
            is LoginEvent2.ShowInternalServerError -> {
                loginOutcome = LoginErrorType.COULD_NOT_SIGN_IN
                passwordEntryContract.launch(
                    LoginErrorActivity.createIntent(
                        context = this,
                        errorType = LoginErrorType.COULD_NOT_SIGN_IN,
                        isUsername = true,
                        errorCode = action.code,
                        errorMessage = action.message,
                    ),
                )
            }
        }
    }

    fun registerResultLauncher() {
        passwordEntryContract =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleActivityResult(this, result) }
    }

    companion object {
        /**
         * Evaluates to "PasswordEntryActivity.userId", which differs from RequestOtpActivity's
         * key, so each activity must be started through its own createIntent.
         */
        val USER_ID_EXTRA = PasswordEntryActivity::class.simpleName + ".userId"

        @Composable
        private fun buildContent(activity: PasswordEntryActivity) {
            val state = activity.viewModel.getState()
            // remember keeps one handler instance across recompositions while the activity is
            // unchanged.
            val eventHandler =
                remember(activity) {
                    { action: LoginEvent2 -> onAction(activity, action) }
                }

            PasswordEntryScreen(uIState = state, actions = eventHandler)
        }

        private fun onAction(
            activity: PasswordEntryActivity,
            action: LoginEvent2,
        ) {
            activity.handleAction(action)
        }

        private fun handleActivityResult(
            activity: PasswordEntryActivity,
            result: ActivityResult,
        ) {
            // Code 1 becomes 1005; 1001, 1004 and 1005 pass through unchanged; any other code
            // leaves this activity open.
            when (result.resultCode) {
                1 -> {
                    activity.setResult(1005)
                    activity.finish()
                }
                // Example: after ShowTimeOutError sets loginOutcome to ABANDONED_PROCESS, code 2
                // finishes with 1004, while after ShowGenericError it finishes without a result.
                2 -> {
                    // Only an abandoned process is reported back to the caller
                    if (activity.loginOutcome == LoginErrorType.ABANDONED_PROCESS) {
                        activity.setResult(1004)
                        activity.finish()
                    } else {
                        // No result is set here, so unless one was set earlier the caller receives
                        // RESULT_CANCELED.
                        activity.finish()
                    }
                }
                1001 -> {
                    activity.setResult(1001)
                    activity.finish()
                }
                1004 -> {
                    activity.setResult(1004)
                    activity.finish()
                }
                1005 -> {
                    activity.setResult(1005)
                    activity.finish()
                }
            }
        }

        fun createViewModel(activity: PasswordEntryActivity): PasswordEntryViewModel {
            // The factory lambda runs only when the provider has no stored PasswordEntryViewModel
            // for this activity.
            val factory = BaseViewModelFactory { newViewModel(activity) }
            return ViewModelProvider(activity, factory)[PasswordEntryViewModel::class.java]
        }

        fun newViewModel(activity: PasswordEntryActivity): PasswordEntryViewModel {
            val passwordEntryTitleStrict = activity.getString(R.string.user_login_password_entry_title)
            // Removes every comma from the title before it reaches the interactor; for example,
            // "Hello, world" becomes "Hello world".
            val passwordEntryTitle = passwordEntryTitleStrict.replace(",", "")
            return PasswordEntryViewModel(
                ForgerockRepository.getInstance(activity),
                PasswordEntryInteractor(passwordEntryTitle),
                LoginPreferencesRepository(LoginSharedPreferences(activity)),
            )
        }

        fun createIntent(
            context: Context,
            userName: String,
        ): Intent =
            Intent(context, PasswordEntryActivity::class.java).apply {
                putExtra(USER_ID_EXTRA, userName)
            }
    }
}
