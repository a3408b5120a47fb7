/*
 * Runs the first step of password recovery, where the user enters a user name. The screen reports
 * events to onPasswordRecoveryUserActions, which passes edits and send requests to the view model
 * or opens the OTP or server-error activity. Both activities are launched through one result
 * launcher, registered in onCreate before the screen is built. Its callback reads the returned
 * code: 1003 passes the view model's user name back to the caller, 1006 refills the field and
 * shows a not-registered error, and 1004 with no data is passed back. The view model is created
 * lazily with an analytics interactor built from the subtitle string.
 */
package ar.com.zalvafen.login.view.passwordRecovery.user

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.passwordRecovery.user.PasswordRecoveryUserScreenAnalyticsInteractor
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.isInternetAvailable
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.utils.regionalization.StringResource
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.error.ServerErrorActivity
import ar.com.zalvafen.login.view.passwordRecovery.otp.PasswordRecoveryOTPActivity
import ar.com.zalvafen.login.view.passwordRecovery.user.screens.PasswordRecoveryUserActions
import ar.com.zalvafen.login.view.passwordRecovery.user.screens.PasswordRecoveryUserScreen
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.PasswordRecoveryUserViewModel

class PasswordRecoveryUserActivity : BaseLoginActivity() {

    /**
     * Set by setUpContracts in onCreate. Both navigation helpers launch through it, so every
     * result comes back to the one callback there.
     */
    private lateinit var passwordRecoveryContract: ActivityResultLauncher<Intent>

    /**
     * ViewModelProvider keeps one instance across configuration changes, so the factory lambda
     * runs only when no instance is held yet. getString needs a created activity, so first access
     * must come after onCreate starts.
     */
    override val viewModel: PasswordRecoveryUserViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                val interactor = PasswordRecoveryUserScreenAnalyticsInteractor(
                    getString(R.string.recovery_user_subtitle)
                )
                PasswordRecoveryUserViewModel(
                    interactor = interactor
                )
            }
        )[PasswordRecoveryUserViewModel::class.java]
    }

    /**
     * The extra keys must match the ones the OTP activity reads. shouldSendOTPCode is always true
     * from here.
     */
    private fun navigateToPasswordRecoveryOTP(userName: String, isUserEmail: Boolean) {
        val intent = Intent(this, PasswordRecoveryOTPActivity::class.java)
        val bundle = Bundle().apply {
            putString("userName", userName)
            putBoolean("isUserEmail", isUserEmail)
            putBoolean("shouldSendOTPCode", true)
        }
        intent.putExtras(bundle)
        passwordRecoveryContract.launch(intent)
    }

    private fun navigateToServerError() =
        passwordRecoveryContract.launch(Intent(this, ServerErrorActivity::class.java))

    /**
     * The when has no else, so each subclass of the sealed action type must have a branch here.
     */
    private fun onPasswordRecoveryUserActions(action: PasswordRecoveryUserActions) {
        when (action) {
            is PasswordRecoveryUserActions.OnUserNameTextChange -> viewModel.onUserNameTextChange(action.userNameText)
            is PasswordRecoveryUserActions.OnUserNameInputError -> viewModel.setUserNameInputError(
                action.inputError
            )

            is PasswordRecoveryUserActions.OnSendCode -> {
                // validateEmailOnly is true only when the selected locale is Country.UY.
                // Connectivity is read at the moment of the tap.
                viewModel.startPasswordRecovery(
                    hasInternet = isInternetAvailable(),
                    validateEmailOnly = isSelectedLocale(Country.UY)
                )
            }

            is PasswordRecoveryUserActions.OnValidUsername -> navigateToPasswordRecoveryOTP(
                userName = action.userName,
                isUserEmail = action.isUserEmail
            )

            is PasswordRecoveryUserActions.OnServerError -> navigateToServerError()
            is PasswordRecoveryUserActions.OnRecoverUser -> {
                // The click is tracked before the link from remote configuration is opened in the
                // browser.
                viewModel.trackUserRecoveryButtonClick(action.element)
                val link =
                    RemoteConfigurationManager.getRemoteManager().isAvailableString("RECOVERY_USER_URL")
                openUrlInBrowser(link)
            }
        }
    }

    private fun setUpContracts() {
        passwordRecoveryContract =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                result.data?.let {
                    val resultCode = result.resultCode
                    when (resultCode) {
                        1003 -> {
                            // The user name comes from the view model, not from the returned
                            // Intent.
                            val intent =
                                Intent().apply { putExtra("userName", viewModel.getUserName()) }
                            setResult(1003, intent)
                            finish()
                        }
                        1006 -> {
                            val userName =
                                it.getStringExtra("userName")
                                    .orEmpty()
                            val isUserEmail =
                                it.getBooleanExtra("isUserEmail", false)
                            viewModel.onUserNameTextChange(userName)
                            val errorMessage =
                                if (isUserEmail) {
                                    R.string.recovery_user_username_email_not_registered
                                } else {
                                    R.string.recovery_user_username_phone_number_not_registered
                                }
                            viewModel.setUserNameInputError(
                                errorModel = LoginInputUtils.getInputErrorModel(
                                    getString(errorMessage)
                                )
                            )
                            // If the error code is missing, 0 is sent. The tracked message is the
                            // same resolved string that is shown in the field.
                            result.data?.let {
                                viewModel.trackUserAppError(
                                    errorCode = it.getIntExtra(
                                        PasswordRecoveryOTPActivity.RESULT_ERROR_CODE,
                                        0
                                    ),
                                    errorCodeMessage = it.getStringExtra(
                                        PasswordRecoveryOTPActivity.RESULT_ERROR_CODE_MSG
                                    ),
                                    errorMessage = getString(errorMessage)
                                )
                            }
                        }
                    }
                } ?: run {
                    // No result data: pass code 1004 back to the caller
                    if (result.resultCode == 1004) {
                        setResult(1004)
                        finish()
                    }
                }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here because the activity-result API requires registration before the activity
        // reaches STARTED.
        setUpContracts()

        // The label and hint come from getLocalizedString, so they follow the selected region.
        viewModel.setUserNameModel(
            LoginInputUtils.getInputModel(
                getLocalizedString(StringResource.RECOVERY_USERNAME_LABEL),
                getLocalizedString(StringResource.RECOVERY_USERNAME_HINT)
            )
        )

        // The screen gets the view model's UI state and two callbacks. Its own events go to
        // onPasswordRecoveryUserActions, and shared base events go to onSelectBaseActions.
        startBaseScreen(getString(R.string.password_recovery_header)) {
            val uiState = viewModel.getUIState()
            PasswordRecoveryUserScreen(
                uIState = uiState,
                actions = ::onPasswordRecoveryUserActions,
                baseLoginActions = ::onSelectBaseActions
            )
        }
    }
}
