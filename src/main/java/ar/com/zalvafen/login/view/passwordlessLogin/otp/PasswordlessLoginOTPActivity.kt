/*
 * Drives the one-time-code step of passwordless login by hosting a Compose screen whose actions
 * either go to the view model or become navigation and activity results. The view model is built
 * lazily from a repository, a timer, a datastore, an analytics interactor and a SavedStateHandle
 * seeded with the userName and isUserEmail extras. The caller gets 1001 on success, 1004 or 1005
 * relayed from child screens, or an error code with the user name. Each code request, login and
 * SMS-delivered code reaches the view model with the current internet availability. onCreate
 * registers the result launcher and sets the screen, and onStart may send the code once.
 */
package ar.com.zalvafen.login.view.passwordlessLogin.otp

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.login.analytics.interactors.passwordlessLogin.otp.PasswordlessLoginOTPScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.otpService.OTPReceiverListener
import ar.com.zalvafen.login.entities.smsBroadcastReceiver.SMSBroadcastReceiver
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.datastore.LoginProtoDataStoreRepository
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.utils.setupSmsReceiver
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.error.CornerCaseActivity
import ar.com.zalvafen.login.view.error.ServerErrorActivity
import ar.com.zalvafen.login.view.passwordlessLogin.otp.screens.PasswordlessLoginOTPActions
import ar.com.zalvafen.login.view.passwordlessLogin.otp.screens.PasswordlessLoginOTPScreen
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.PasswordlessLoginOTPViewModel

/**
 * Activity for passwordless login.
 * It extends [BaseLoginActivity] and shows the OTP code input screen.
 */
class PasswordlessLoginOTPActivity : BaseLoginActivity(), OTPReceiverListener {

    /**
     * Created on first access, which happens when the view model factory runs, so the repository
     * is not built unless a view model is created.
     */
    private val forgerockRepository by lazy {
        ForgerockRepository.getInstance(this@PasswordlessLoginOTPActivity)
    }

    /**
     * ViewModelProvider reuses a stored instance across configuration changes, so the factory and
     * createSavedStateHandle run only when no instance exists yet.
     */
    override val viewModel: PasswordlessLoginOTPViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                PasswordlessLoginOTPViewModel(
                    forgerockRepository,
                    GenericTimer(),
                    LoginProtoDataStoreRepository(this),
                    PasswordlessLoginOTPScreenAnalyticsInteractor(),
                    createSavedStateHandle(),
                )
            },
        )[PasswordlessLoginOTPViewModel::class.java]
    }

    /**
     * Assigned in setUpContracts during onCreate, and any navigation before that would throw
     * because the property is lateinit.
     */
    private lateinit var passwordlessLoginContract: ActivityResultLauncher<Intent>
    /**
     * Stays null until the end of onCreate, when setupSmsReceiver returns a receiver bound to this
     * listener.
     */
    private var smsBroadcastReceiver: SMSBroadcastReceiver? = null

    /**
     * Builds a fresh handle from the launching extras rather than using the framework's saved
     * state, under the same keys that handleUserNameError sends back.
     */
    private fun createSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set(
                "userName",
                getStringExtra("userName"),
            )
            set(
                "isUserEmail",
                getBooleanExtra("isUserEmail"),
            )
        }

    /**
     * Returns to the calling screen with the user name and the given error as result code.
     */
    private fun handleUserNameError(
        userName: String,
        isUserEmail: Boolean,
        error: Int,
    ) {
        val resultIntent =
            Intent().apply {
                putExtra("userName", userName)
                putExtra("isUserEmail", isUserEmail)
            }
        // The supplied error doubles as the result code, and the extras let the caller restore the
        // user name it had shown.
        setResult(error, resultIntent)
        finish()
    }

    /**
     * Requests a new OTP code, passing the current internet availability.
     */
    private fun sendOTPCode() {
        viewModel.sendOTPCode(isInternetAvailable(this))
    }

    /**
     * Authenticates with the entered OTP code, passing the current internet availability.
     */
    private fun login() {
        viewModel.authenticateWithOTP(isInternetAvailable(this))
    }

    private fun navigateToCornerCase() {
        passwordlessLoginContract.launch(Intent(this, CornerCaseActivity::class.java))
    }

    private fun navigateToServerError() {
        passwordlessLoginContract.launch(Intent(this, ServerErrorActivity::class.java))
    }

    private fun setUpContracts() {
        // Registration happens in onCreate because activity result launchers must be registered
        // before the activity is started.
        passwordlessLoginContract =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                when (result.resultCode) {
                    // For example, CornerCaseActivity returning 1004 finishes this activity, and
                    // its own caller also receives 1004.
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

    private fun onSuccessLogin() {
        // 1001 is the result the caller receives for a successful login.
        setResult(1001)
        finish()
    }

    private fun onPasswordlessLoginOTPActions(action: PasswordlessLoginOTPActions) {
        // Input and tracking actions only update view model state, while outcome actions leave
        // this screen or open another one.
        when (action) {
            is PasswordlessLoginOTPActions.OnOTPDigitChange ->
                viewModel.onOTPDigitChange(
                    action.index,
                    action.digit,
                )
            is PasswordlessLoginOTPActions.OnResendCode -> sendOTPCode()
            is PasswordlessLoginOTPActions.OnContinue -> login()
            is PasswordlessLoginOTPActions.OnSuccessFanLogin -> onSuccessLogin()
            is PasswordlessLoginOTPActions.OnSuccessNotFanLogin -> navigateToCornerCase()
            is PasswordlessLoginOTPActions.OnServerError -> navigateToServerError()
            is PasswordlessLoginOTPActions.OnUserNameError ->
                handleUserNameError(
                    action.userName,
                    action.isUserEmail,
                    action.error,
                )
            is PasswordlessLoginOTPActions.OnOTPCodeInputError -> viewModel.setOTPCodeInputError(action.inputError)
            is PasswordlessLoginOTPActions.OnTrackLoaderScreen -> viewModel.onLoaderTrackScreen(action.screenName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity-level back handler only flips a flag in the view model, so the screen
        // reacts to back through its UI state.
        backPressAction = { viewModel.changeBackPressedState() }
        setUpContracts()
        // The screen gets its own back action only when otpCallOrigin is SOFT_LOGIN, and it gets
        // null otherwise.
        startBaseScreen(
            backPressAction = if (intent.getStringExtra("otpCallOrigin") == "SOFT_LOGIN") this::navigateBackToLogin else null,
            content = {
                val uiState = viewModel.uIState
                val onPasswordlessLoginOTPAction: (PasswordlessLoginOTPActions) -> Unit =
                    remember(this) {
                        {
                            // remember(this) keeps one lambda across recompositions, so the screen
                            // is not handed a new action callback on every state change.
                            onPasswordlessLoginOTPActions(
                                it,
                            )
                        }
                    }
                val onBaseLoginActions: (BaseLoginActions) -> Unit = remember(this) { { onSelectBaseActions(it) } }
                PasswordlessLoginOTPScreen(
                    uIState = uiState,
                    actions = onPasswordlessLoginOTPAction,
                    baseLoginActions = onBaseLoginActions,
                )
            },
        )
        // Codes caught by this receiver come back through onOTPReceived.
        smsBroadcastReceiver = setupSmsReceiver(this)
    }

    override fun onOTPReceived(otp: String) {
        // An SMS code takes the same connectivity-aware path as a manual login, so the view model
        // decides whether to authenticate.
        viewModel.handleOTPReceived(isInternetAvailable(this), otp)
    }

    override fun onStart() {
        super.onStart()
        // The extra is removed after the code is sent, so later onStart calls do not request
        // another code when the user returns from a child screen or from the background.
        if (getBooleanExtra("shouldSendOTPCode")) {
            sendOTPCode()
            intent.removeExtra("shouldSendOTPCode")
        }
    }
}
