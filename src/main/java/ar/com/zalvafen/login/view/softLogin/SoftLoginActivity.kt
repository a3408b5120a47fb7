/*
 * Runs a soft login attempt behind a loading screen while listening for SMS one-time codes, then
 * routes the outcome to follow-up screens. onCreate registers the result launcher and the SMS
 * receiver. onStart, only when the start flag is present, collects the view model's UI state,
 * starts the login and removes the flag. Each navigating state clears the SMS listener and
 * launches its screen through the shared launcher. Result codes 1001, 1004 and 1005 coming back
 * from those screens are handed to this activity's caller, and the activity finishes.
 */
package ar.com.zalvafen.login.view.softLogin

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.softLogin.SoftLoginScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.api.otpService.OTPReceiverListener
import ar.com.zalvafen.login.entities.smsBroadcastReceiver.SMSBroadcastReceiver
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.datastore.LoginProtoDataStoreRepository
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.utils.setupSmsReceiver
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.components.LoadingScreen
import ar.com.zalvafen.login.view.error.CornerCaseActivity
import ar.com.zalvafen.login.view.error.ServerErrorActivity
import ar.com.zalvafen.login.view.model.SoftLoginState
import ar.com.zalvafen.login.view.passwordlessLogin.otp.PasswordlessLoginOTPActivity
import ar.com.zalvafen.login.view.passwordlessLogin.user.PasswordlessLoginUserActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.SoftLoginViewModel
import kotlinx.coroutines.launch

class SoftLoginActivity : BaseLoginActivity(), OTPReceiverListener {
    private lateinit var smsBroadcastReceiver: SMSBroadcastReceiver
    private lateinit var softLoginContract: ActivityResultLauncher<Intent>

    /**
     * Built lazily on first access through the factory. The analytics interactor receives the
     * FROM_FLOW extra, or an empty string when the intent has none.
     */
    override val viewModel: SoftLoginViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            SoftLoginViewModel(
                LineNumberService(this),
                ForgerockRepository.getInstance(this),
                LoginProtoDataStoreRepository(this),
                GenericTimer(),
                SoftLoginScreenAnalyticsInteractor(intent.getStringExtra(FROM_FLOW).orEmpty())
            )
        })[SoftLoginViewModel::class.java]
    }

    companion object {
        val FROM_FLOW = SoftLoginActivity::class.qualifiedName + ".fromFlow"
        private val SHOULD_START_SOFT_LOGIN_PARAM =
            SoftLoginActivity::class.qualifiedName + ".shouldStartSoftLoginParam"

        /**
         * Sets the start flag to true. onStart checks this flag before starting the login, so only
         * intents that carry it trigger a soft login.
         */
        fun getIntent(context: Context, fromFlow: String): Intent {
            return Intent(context, SoftLoginActivity::class.java).apply {
                putExtra(FROM_FLOW, fromFlow)
                putExtra(SHOULD_START_SOFT_LOGIN_PARAM, true)
            }
        }
    }

    /**
     * Idle and WaitingForOTP change nothing, so the loading screen stays up while the view model
     * waits.
     */
    private fun handleState(state: SoftLoginState) {
        when (state) {
            is SoftLoginState.Success -> onSuccessLogin()
            is SoftLoginState.ServerError -> navigateToServerError(
                state.httpCode,
                state.httpCode,
                state.errorCodeMessage
            )

            is SoftLoginState.NotFanUserResult -> navigateToCornerCase()
            is SoftLoginState.EnterOTP -> navigateToEnterOTPCode(state.username)
            is SoftLoginState.EnterUsername -> navigateToEnterUserScreen()
            SoftLoginState.Idle -> Unit
            is SoftLoginState.WaitingForOTP -> Unit
        }
    }

    private fun navigateToCornerCase() {
        // Every navigation clears the receiver's listener before launching, so a code arriving
        // while another screen is in front is not handed to this activity.
        smsBroadcastReceiver.clearListener()
        softLoginContract.launch(Intent(this, CornerCaseActivity::class.java))
    }

    private fun navigateToEnterOTPCode(username: String) {
        smsBroadcastReceiver.clearListener()
        val intent = Intent(this, PasswordlessLoginOTPActivity::class.java)
        val bundle = Bundle()
        // These are plain string keys rather than shared constants, so the OTP screen has to read
        // exactly these names.
        bundle.putString("userName", username)
        bundle.putString("otpCallOrigin", "SOFT_LOGIN")
        intent.putExtras(bundle)
        softLoginContract.launch(intent)
    }

    private fun navigateToEnterUserScreen() {
        smsBroadcastReceiver.clearListener()
        softLoginContract.launch(Intent(this, PasswordlessLoginUserActivity::class.java))
    }

    private fun navigateToServerError(
        httpCode: Int,
        errorCode: Int,
        errorCodeMessage: String? = null
    ) {
        smsBroadcastReceiver.clearListener()
        softLoginContract.launch(
            ServerErrorActivity.getIntent(
                this,
                httpCode,
                errorCode,
                errorCodeMessage,
                viewModel.flow
            )
        )
    }

    /**
     * A direct success returns 1001, which is the same code relayed when a child screen succeeds,
     * so the caller sees one success code.
     */
    private fun onSuccessLogin() {
        viewModel.trackLoginEvent()
        setResult(1001)
        finish()
    }

    private fun setUpContracts() {
        // Must be registered in onCreate, because AndroidX rejects registration once the activity
        // is started. Any other result code, such as a cancel, leaves this activity open on its
        // loading screen.
        softLoginContract =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                when (activityResult.resultCode) {
                    1001 -> {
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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are delegated to the view model instead of closing the screen directly.
        backPressAction = { viewModel.changeBackPressedState() }
        setUpContracts()
        startBaseScreen(
            content = { LoadingScreen(title = stringResource(R.string.softlogin_title)) },
        )

        // Assigned before onStart starts the state collection. Every navigation touches this
        // lateinit field, so it must already be set when they run.
        smsBroadcastReceiver = setupSmsReceiver(this)
    }

    /**
     * Passes the current connectivity along with the code, so the view model decides what to do
     * when offline.
     */
    override fun onOTPReceived(otp: String) {
        viewModel.handleOTPReceived(isInternetAvailable(), otp)
    }

    override fun onStart() {
        super.onStart()
        if (getBooleanExtra(SHOULD_START_SOFT_LOGIN_PARAM)) {
            // The collector starts before performSoftLogin, so states emitted by the login are
            // observed. It lives in lifecycleScope until the activity is destroyed.
            lifecycleScope.launch {
                viewModel.uIState.collect { uiState ->
                    handleState(uiState.screenState)
                }
            }
            viewModel.performSoftLogin(isInternetAvailable())
            // Removing the flag keeps later onStart calls, for example after returning from a
            // child screen, from adding a second collector or running the login again.
            intent.removeExtra(SHOULD_START_SOFT_LOGIN_PARAM)
        }
    }
}
