package ar.com.zalvafen.loginCross.view.rememberDevice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.LoginPreferencesRepository
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.loginCross.view.BaseLoginActivity
import ar.com.zalvafen.loginCross.view.error.LoginErrorActivity
import app.login.analytics.OtpContinueAnalyticsInteractor
import app.login.ui.LoginErrorType
import app.ralrorio.RalroRioOptions
import codeentry.RememberDeviceViewModel
import rememberdevice.view.RememberDeviceAction
import rememberdevice.view.RememberDeviceScreen
import androidx.compose.runtime.Composable

/**
 * Activity for the remember device screen.
 *
 * Shows the screen's visual layer via Compose [RememberDeviceScreen], while
 * [RememberDeviceViewModel] owns domain operations and [RememberDeviceAction]
 * describes user intents.
 */
class RememberDeviceActivity : BaseLoginActivity() {

    companion object {
        /**
         * The CLEAR_TOP and SINGLE_TOP flags make an instance already in the task clear the
         * activities above it and receive onNewIntent instead of being created again.
         */
        private const val EXTRA_USER = "ar.com.zalvafen.loginCross.view.rememberDevice.user"
        fun newIntent(context: Context, user: String?): Intent {
            val intent = Intent(context, RememberDeviceActivity::class.java)
            intent.putExtra(EXTRA_USER, user)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }

    override val viewModel: RememberDeviceViewModel by lazy { createViewModel() }

    override val backPressAction: () -> Unit = {
        // On back press, log in without remembering the device.
        viewModel.loginDevice()
    }

    // Launcher for the screens started from here, such as the error screen.
    private lateinit var rememberDeviceContract: androidx.activity.result.ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register the result launcher
        registerResultLauncher()

        // Prepare the ViewModel with the user and the selector options.
        viewModel.setFirstUserLogin(
            intent.getStringExtra(EXTRA_USER) ?: ""
        )
        viewModel.setRememberDeviceList(RalroRioOptions.buildOptions(this))

        startBaseScreenWithDefaults(
            titleText = getString(R.string.user_login_header),
        ) {
            RememberDeviceContent(activity = this)
        }

        viewModel.trackScreen()
    }

    /**
     * Opens the error screen for the given error code.
     */
    private fun showError(errorCode: Int, errorCodeMessage: String?) {
        // Only codes 4 and 500 get a specific error type. Any other code, including unknown server
        // codes, shows the generic login error.
        val errorType = when (errorCode) {
            4 -> LoginErrorType.ABANDONED_PROCESS
            500 -> LoginErrorType.COULD_NOT_SIGN_IN
            else -> LoginErrorType.GENERIC_LOGIN_ERROR
        }
        // The error screen is started through the launcher so that its result code comes back to
        // handleActivityResult.
        rememberDeviceContract.launch(
            LoginErrorActivity.createIntent(
                this,
                errorType,
                true,
                errorCode,
                errorCodeMessage
            )
        )
    }

    /**
     * Composable container for the Compose remember-device screen.
     * Passes [RememberDeviceViewModel.state] and action
     * callbacks to [RememberDeviceScreen].
     */
    @Composable
    private fun RememberDeviceContent(activity: RememberDeviceActivity) {
        val uiState = activity.viewModel.getState()

        RememberDeviceScreen(
            uiState = uiState,
            rememberDeviceActions = { activity.dispatchAction(it) }
        )
    }

    /**
     * Dispatches user actions to the appropriate ViewModel operations.
     */
    private fun dispatchAction(action: RememberDeviceAction) {
        when (action) {
            is RememberDeviceAction.OnItemSelected -> {
                viewModel.selectItem(action.index)
            }

            is RememberDeviceAction.OnContinueClick -> {
                // Register the device, then log in.
                viewModel.submitRememberDevice()
                // Both calls run back to back. Back press calls only loginDevice, so only Continue
                // submits the remember choice.
                viewModel.loginDevice()
            }

            RememberDeviceAction.OnSuccess -> {
                // UserEntryActivity treats 1001 as a finished login, tracks the login event and
                // forwards the code.
                setResult(1001)
                finish()
            }

            is RememberDeviceAction.OnFailure -> {
                showError(action.errorCode, action.errorCodeMessage)
            }
        }
    }

    private fun registerResultLauncher() {
        rememberDeviceContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { handleActivityResult(it) }
    }

    private fun handleActivityResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            // Only codes 1 and 2 close this screen. Any other code, including RESULT_CANCELED (0)
            // from a plain back press, leaves it open.
            1,
            2,
                -> {
                // The launched screen was closed: close this one as well.
                setResult(1004)
                finish()
            }
        }
    }

    private fun createViewModel(): RememberDeviceViewModel {
        // The provider calls this lambda only when no ViewModel is stored for this activity, so
        // these dependencies are built once per ViewModel lifetime.
        val factory = BaseViewModelFactory {
            // Forgerock API operations are exposed through this repository.
            val repository: ForgerockRepository = ForgerockRepository.getInstance(this)
            // Analytics tracking for UI and business events.
            val analyticsInteractor =
                OtpContinueAnalyticsInteractor(getString(R.string.remember_device_title))
            // Access to the stored login preferences.
            val preferencesRepository = LoginPreferencesRepository(
                loginSharedPreferences = LoginSharedPreferences(this)
            )
            RememberDeviceViewModel(
                repository = repository,
                interactor = analyticsInteractor,
                loginPreferences = preferencesRepository,
            )
        }

        // After a configuration change, this returns the stored ViewModel instead of building a
        // new one.
        return ViewModelProvider(this, factory).get(RememberDeviceViewModel::class.java)
    }
}
