/*
 * Runs the passwordless login step where the user enters a user name. The composed screen reports
 * actions, and this activity passes them to the view model or turns them into navigation. Both
 * child screens start through one result launcher. Its callback either refills the name with an
 * input error or relays the result code to the caller and closes. The launcher is registered in
 * onCreate before the screen can emit actions, and the input model is set before the content
 * starts.
 */
package ar.com.zalvafen.login.view.passwordlessLogin.user

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.passwordlessLogin.user.PasswordlessLoginUserScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.utils.regionalization.StringResource
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.error.ServerErrorActivity
import ar.com.zalvafen.login.view.passwordlessLogin.otp.PasswordlessLoginOTPActivity
import ar.com.zalvafen.login.view.passwordlessLogin.user.screens.PasswordlessLoginUserActions
import ar.com.zalvafen.login.view.passwordlessLogin.user.screens.PasswordlessLoginUserScreen
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.PasswordlessLoginUserViewModel

class PasswordlessLoginUserActivity : BaseLoginActivity() {

    /**
     * Built lazily through a factory that wires the line number service and the analytics
     * interactor; ViewModelProvider keeps one instance across configuration changes, so the
     * factory runs only when none is stored yet.
     */
    override val viewModel: PasswordlessLoginUserViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            val lineNumberService = LineNumberService(this)
            val analyticsInteractor = PasswordlessLoginUserScreenAnalyticsInteractor()

            PasswordlessLoginUserViewModel(lineNumberService, analyticsInteractor)
        })[PasswordlessLoginUserViewModel::class.java]
    }

    /**
     * Shared by both navigation targets, so every child result lands in the single callback from
     * setUpContracts; being lateinit, launching before onCreate registers it throws.
     */
    private lateinit var passwordlessLoginContract: ActivityResultLauncher<Intent>

    private fun navigateToPasswordlessLoginOTP(userName: String, isUserEmail: Boolean) {
        val intent = Intent(this, PasswordlessLoginOTPActivity::class.java)
        val bundle = Bundle().apply {
            putString("userName", userName)
            putBoolean("isUserEmail", isUserEmail)
            // The OTP screen can hand userName and isUserEmail back in its result data, which the
            // callback below reads to refill the field.
            putBoolean("shouldSendOTPCode", true)
        }
        intent.putExtras(bundle)
        passwordlessLoginContract.launch(intent)
    }

    private fun navigateToServerError() {
        val intent = Intent(this, ServerErrorActivity::class.java)
        passwordlessLoginContract.launch(intent)
    }

    /**
     * Text and error actions go straight to the view model; send-code and recovery taps are
     * tracked first with the element label the screen supplies, while OnValidUsername navigates
     * without tracking.
     */
    private fun onPasswordlessLoginUserActions(action: PasswordlessLoginUserActions) {
        when (action) {
            is PasswordlessLoginUserActions.OnUserNameTextChange -> viewModel.onUserNameTextChange(action.userNameText)

            is PasswordlessLoginUserActions.OnUserNameInputError -> viewModel.setUserNameInputError(action.inputError)

            is PasswordlessLoginUserActions.OnSendCode -> {
                viewModel.trackUiInteraction(action.element)
                // Connectivity and whether Country.UY is the selected locale are read at tap time
                // and passed in as plain flags.
                viewModel.startLoginAction(isInternetAvailable(this), isSelectedLocale(Country.UY))
            }

            is PasswordlessLoginUserActions.OnValidUsername -> {
                navigateToPasswordlessLoginOTP(action.userName, action.isUserEmail)
            }

            is PasswordlessLoginUserActions.OnRecoverUser -> {
                viewModel.trackRecoveryButton(action.element)
                // The recovery address is read from remote configuration under RECOVERY_USER_URL.
                openUrlInBrowser(RemoteConfigurationManager.getRemoteManager().isAvailableString("RECOVERY_USER_URL"))
            }

            is PasswordlessLoginUserActions.OnServerError -> navigateToServerError()
        }
    }

    private fun setUpContracts() {
        passwordlessLoginContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val intent = activityResult.data

            // Results with data bring the user name back so an input error can be shown for it
            if (intent != null) {
                when (activityResult.resultCode) {
                    // Refills the field with the returned name, or an empty string if absent, and
                    // picks email or phone wording for the not-registered error; a missing
                    // isUserEmail defaults to false, giving phone wording.
                    1006 -> {
                        val userName = intent.getStringExtra("userName") ?: ""
                        val isUserEmail = intent.getBooleanExtra("isUserEmail", false)
                        viewModel.onUserNameTextChange(userName)

                        val userNotRegisteredMessage = if (isUserEmail)
                            getString(R.string.recovery_user_username_email_not_registered)
                        else
                            getString(R.string.recovery_user_username_phone_number_not_registered)

                        viewModel.setUserNameInputError(LoginInputUtils.getInputErrorModel(userNotRegisteredMessage))
                    }

                    // Same refill, but with one error message whatever the kind of user name.
                    1007 -> {
                        val userName = intent.getStringExtra("userName") ?: ""
                        viewModel.onUserNameTextChange(userName)

                        val userNotRegisteredMessage = getString(R.string.recovery_user_invalid_line_error)

                        viewModel.setUserNameInputError(LoginInputUtils.getInputErrorModel(userNotRegisteredMessage))
                    }
                }
            } else {
                // Results without data are passed on to the caller and close this screen
                when (activityResult.resultCode) {
                    // Only this code tracks a login event before relaying; codes not listed in
                    // either branch are ignored and this screen stays open.
                    1001 -> {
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
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // registerForActivityResult must be called before the activity reaches STARTED, so it
        // belongs in onCreate.
        setUpContracts()

        viewModel.setUserNameModel(
            LoginInputUtils.getInputModel(
                getLocalizedString(StringResource.PASSWORDLESS_USERNAME_LABEL),
                getLocalizedString(StringResource.PASSWORDLESS_USERNAME_HINT)
            )
        )

        // The content lambda reads the UI state when it composes and routes base actions and
        // screen actions to separate handlers.
        startBaseScreen(
            backPressAction = { navigateBackToLogin() },
            content = {
                val uiState = viewModel.getUIState()
                PasswordlessLoginUserScreen(uIState = uiState,
                    baseLoginActions = { action -> onSelectBaseActions(action) },
                    actions = { action -> onPasswordlessLoginUserActions(action) })
            }
        )

        viewModel.populateLineNumberIfAvailable()
    }
}
