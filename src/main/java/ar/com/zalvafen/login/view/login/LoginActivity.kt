/*
 * Hosts the login screen: it gives LoginViewModel the user and password input models, renders
 * LoginScreen, and turns each LoginActions event from the UI into view-model calls, analytics
 * tracking or navigation. Password recovery, passwordless login, soft login and the server error
 * screen are all started through the single loginContract launcher. Its callback decides whether
 * to pass a result code up and finish. Because that launcher is lateinit, setUpContracts must run
 * in onCreate before anything is launched, including the password recovery shortcut requested
 * through the Intent.
 */
package ar.com.zalvafen.login.view.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.login.LoginScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.fanStatusService.FanStatusService
import ar.com.zalvafen.login.api.model.FanStatusModel
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.datastore.LoginProtoDataStoreRepository
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.utils.regionalization.StringResource
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.error.ServerErrorActivity
import ar.com.zalvafen.login.view.login.screens.LoginActions
import ar.com.zalvafen.login.view.login.screens.LoginScreen
import ar.com.zalvafen.login.view.passwordRecovery.user.PasswordRecoveryUserActivity
import ar.com.zalvafen.login.view.passwordlessLogin.user.PasswordlessLoginUserActivity
import ar.com.zalvafen.login.view.softLogin.SoftLoginActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.LoginViewModel

class LoginActivity : BaseLoginActivity() {

    /**
     * Assigned in setUpContracts; calling launch before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginContract: ActivityResultLauncher<Intent>

    companion object {

        val INIT_PASSWORD_RECOVERY = LoginActivity::class.qualifiedName + ".initPasswordRecovery"

        fun getIntent(
            context: Context,
            shouldInitPasswordRecovery: Boolean = false
        ): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(INIT_PASSWORD_RECOVERY, shouldInitPasswordRecovery)
                // With CLEAR_TOP and SINGLE_TOP, if a LoginActivity already exists in the task,
                // the activities above it are cleared and that instance receives the Intent
                // instead of a new one being created.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    /**
     * The dependencies are built inside the factory, so they are created only when no
     * LoginViewModel is retained for this activity yet.
     */
    override val viewModel: LoginViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory {
                LoginViewModel(
                    forgerockRepository = ForgerockRepository.getInstance(this@LoginActivity),
                    fanStatusModel = FanStatusModel(FanStatusService()),
                    loginProtoDataStoreRepository = LoginProtoDataStoreRepository(this@LoginActivity),
                    interactor = LoginScreenAnalyticsInteractor()
                )
            }
        )[LoginViewModel::class.java]
    }

    private fun navigateToPasswordRecovery() {
        loginContract.launch(
            Intent(this, PasswordRecoveryUserActivity::class.java)
        )
    }

    /**
     * The flow is read from the view model at launch time and forwarded, so the error screen's
     * analytics report the same flow.
     */
    private fun navigateToServerError(errorCodeHttp: Int, errorCode: Int, errorCodeMSG: String?) {
        loginContract.launch(
            ServerErrorActivity.getIntent(
                context = this,
                httpCode = errorCodeHttp,
                errorCode = errorCode,
                errorCodeMSG = errorCodeMSG,
                flow = viewModel.flow
            )
        )
    }

    private fun onLoginActions(action: LoginActions) {
        // with(action), combined with the smart cast from each is check, lets a branch read that
        // action's own properties, such as userNameText or httpCode, directly.
        with(action) {
            when (this) {
                is LoginActions.OnUserTextChange -> {
                    viewModel.onUserNameTextChange(userNameText)
                }

                is LoginActions.OnPasswordTextChange -> {
                    viewModel.onPasswordTextChange(passwordText)
                }

                is LoginActions.OnSuccessFanLogin -> {
                    // A successful fan login is tracked and then reported to the caller with
                    // result code 1001. A non-fan success returns 300 without tracking.
                    viewModel.trackLoginEvent()
                    setResult(1001)
                    finish()
                }

                LoginActions.OnSuccessNotFanLogin -> {
                    setResult(300)
                    finish()
                }

                LoginActions.OnStartLoginAction -> {
                    val loginWithOUTPasswordButton = getString(
                        R.string.login_with_password_button
                    )
                    viewModel.trackUiInteraction(loginWithOUTPasswordButton)
                    // validateEmailOnly is true only when the selected locale is Country.UY.
                    viewModel.startLoginAction(
                        hasInternet = isInternetAvailable(this@LoginActivity),
                        validateEmailOnly = isSelectedLocale(Country.UY)
                    )

                }

                is LoginActions.OnLoginWithoutPassword -> {
                    val buttonTitle = getString(
                        R.string.login_without_password_button
                    )
                    viewModel.trackUiInteraction(buttonTitle)
                    // Country.UY goes to the passwordless flow, and any other country opens soft
                    // login with the selection title as fromFlow. Both are launched through
                    // loginContract, so their result codes reach the callback in setUpContracts.
                    if (isSelectedLocale(country = Country.UY)) {
                        loginContract.launch(
                            Intent(this@LoginActivity, PasswordlessLoginUserActivity::class.java)
                        )
                    } else {
                        val intentSelectionTitle = getString(
                            R.string.login_soft_login_button_intent_selection
                        )
                        loginContract.launch(
                            SoftLoginActivity.getIntent(
                                context = this@LoginActivity,
                                fromFlow = intentSelectionTitle
                            )
                        )
                    }
                }

                is LoginActions.OnUserRecovery -> {
                    val buttonText = getString(R.string.recovery_user_recover_user_button)
                    viewModel.trackRecoveryClick(buttonText)

                    // The URL opened is whatever the remote configuration manager returns for the
                    // RECOVERY_USER_URL key.
                    openUrlInBrowser(
                        url = RemoteConfigurationManager.getRemoteManager().isAvailableString(
                            key = "RECOVERY_USER_URL"
                        )
                    )
                }

                is LoginActions.OnPasswordRecovery -> {
                    val buttonText = getString(R.string.keychange_recovery_label)
                    viewModel.trackRecoveryClick(buttonText)
                    navigateToPasswordRecovery()
                }

                LoginActions.OnBackToWelcome -> {
                    // Back is routed through the dispatcher rather than finish, so registered back
                    // callbacks handle it the same way as a system back press.
                    onBackPressedDispatcher.onBackPressed()
                }

                is LoginActions.OnDisclaimerUrlClicked -> {
                    viewModel.trackUiInteraction(element = textOnClick)
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    // Started with plain startActivity, outside loginContract, so whatever the
                    // viewer returns never reaches the result callback.
                    startActivity(intent, null)
                }

                LoginActions.OnPasswordFocusRequested -> {
                    viewModel.onPasswordFocusRequested()
                }

                is LoginActions.OnUserInfoClicked -> {
                    // Opening and dismissing the user info modal each track an event with the same
                    // title text.
                    viewModel.trackInfoOnclick()
                    viewModel.showUserInfoModal(show = true)
                    val buttonText = getString(R.string.login_user_name_info_title)
                    viewModel.trackInfoScreen(buttonText)
                }

                is LoginActions.OnSetUserInputError -> {
                    viewModel.setUserInputError(inputError)
                }

                is LoginActions.OnSetPasswordInputError -> {
                    viewModel.setPasswordInputError(inputError)
                }

                is LoginActions.OnUserInfoDismissed -> {
                    viewModel.showUserInfoModal(show = false)
                    val buttonText = getString(R.string.login_user_name_info_title)
                    viewModel.trackInfoOnClose(buttonText)
                }

                is LoginActions.OnLoginFailure -> {
                    // A login failure only hides the loader here; no navigation happens and no
                    // result is set.
                    viewModel.hideLoader()
                }

                is LoginActions.OnServerError -> {
                    navigateToServerError(httpCode, errorCode, errorCodeMSG)
                }

                is LoginActions.OnTrackInlineErrors -> {
                    viewModel.trackInlineErrors(
                        errorCodeMessage = errorCodeMessage,
                        errorMessage = errorMessage
                    )
                }
            }
        }
    }

    private fun setUpContracts() {
        // An activity result launcher must be registered before the activity reaches STARTED,
        // which is why this runs from onCreate.
        loginContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            activityResult.data?.let { data ->
                if (activityResult.resultCode == 1003) {
                    // Only result code 1003 is acted on when data is present. The returned user
                    // name, or an empty string if that extra is missing, goes to
                    // onKeyChangeSuccess.
                    val userName = data.getStringExtra("userName")
                    viewModel.onKeyChangeSuccess(userName ?: "")
                }
            } ?: when (activityResult.resultCode) {
                // This when runs only when the result has no data Intent. The let block above
                // always yields Unit, which is non-null, so the elvis branch is skipped whenever
                // data exists. For example, a child finishing with 1001 and no data makes this
                // screen return 1001 too, while 1001 with data is ignored. Any other code without
                // data leaves this screen open.
                1001 -> {
                    setResult(1001)
                    finish()
                }

                1005 -> {
                    setResult(1005)
                    finish()
                }

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backPressAction = {
            viewModel.changeBackPressedState()
        }
        setUpContracts()
        // The username label and hint both come from getLocalizedString. The password label uses a
        // plain string resource, and only the password hint goes through getLocalizedString.
        val userTitleHint = getLocalizedString(StringResource.USERNAME_LABEL)
        val userTitleTitle = getLocalizedString(StringResource.USERNAME_HINT)
        viewModel.setUserModel(
            LoginInputUtils.getInputModel(
                label = userTitleHint,
                hint = userTitleTitle
            )
        )
        val passwordTitleHint = getString(R.string.login_pass_label)
        val passwordTitleTitle = getLocalizedString(StringResource.PASSWORD_HINT)
        viewModel.setPasswordModel(
            LoginInputUtils.getInputModel(
                label = passwordTitleHint,
                hint = passwordTitleTitle
            )
        )

        // The savedInstanceState check keeps password recovery from being launched again when the
        // activity is recreated, for example after rotation.
        if (getBooleanExtra(param = INIT_PASSWORD_RECOVERY) && savedInstanceState == null) {
            navigateToPasswordRecovery()
        }
        startBaseScreen {
            val uiState = viewModel.uIState
            LoginScreen(
                uIState = uiState,
                actions = { action ->
                    onLoginActions(action)
                }
            )
        }
        viewModel.trackScreen()
    }
}
