/*
 * Shows the welcome screen and routes its three button actions to other activities, all started
 * through one shared result launcher. The launcher is registered in onCreate before the screen is
 * built, so every later launch finds it set. Results from those activities either reopen
 * LoginActivity or are passed to this activity's caller, which then closes. The view model records
 * analytics for each button click and for the screen view. A remote configuration flag decides
 * whether the login and register section is shown.
 */
package ar.com.zalvafen.login.view.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.login.WelcomeScreenAnalyticsInteractor
import ar.com.zalvafen.login.extensions.activityEnterTransition
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.login.LoginActivity
import ar.com.zalvafen.login.view.passwordlessLogin.user.PasswordlessLoginUserActivity
import ar.com.zalvafen.login.view.register.methodSelection.MethodSelectionActivity
import ar.com.zalvafen.login.view.softLogin.SoftLoginActivity
import ar.com.zalvafen.login.view.welcome.screens.WelcomeActions
import ar.com.zalvafen.login.view.welcome.screens.WelcomeScreen
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.WelcomeViewModel
import ar.com.zalvafen.loginCross.view.userInput.UserEntryActivity

class WelcomeActivity : BaseLoginActivity() {

    companion object {
        fun getIntent(context: Context) = Intent(context, WelcomeActivity::class.java)
    }

    /**
     * Set only in setUpResultLauncher, so a launch made before onCreate runs would fail on the
     * uninitialized lateinit.
     */
    private lateinit var loginResultContract: ActivityResultLauncher<Intent>

    /**
     * ViewModelProvider keeps one WelcomeViewModel per activity across configuration changes, and
     * the factory lambda runs only when no instance exists yet.
     */
    override val viewModel: WelcomeViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { WelcomeViewModel(WelcomeScreenAnalyticsInteractor()) }
        ).get(WelcomeViewModel::class.java)
    }

    /**
     * Returns true when the remote flag is available, and onCreate negates it, so the section is
     * shown only while the flag is off.
     */
    private fun isLoginRegisterSectionDisabled() =
        RemoteConfigurationManager.getRemoteManager().isAvailable("TURN_OFF_LOGIN_REGISTER")

    private fun navigateToPasswordRecovery() {
        loginResultContract.launch(LoginActivity.getIntent(this, true))
    }

    private fun setUpResultLauncher() {
        // Result codes other than those matched here are ignored, and the welcome screen stays
        // open.
        loginResultContract = registerForActivityResult(StartActivityForResult()) { activityResult ->
            when (activityResult.resultCode) {
                1005 -> navigateToPasswordRecovery()
                // Forward the login result to the caller and close
                300,
                1001 -> {
                    // Passes the child's result code through unchanged with an empty Intent, so a
                    // child returning 1001 reaches the caller as 1001.
                    setResult(activityResult.resultCode, Intent())
                    finish()
                }
            }
        }
    }

    private fun onWelcomeActions(action: WelcomeActions) {
        when (action) {
            is WelcomeActions.OnRegisterButtonClick -> {
                viewModel.trackRegisterButtonClicked()
                loginResultContract.launch(Intent(this, MethodSelectionActivity::class.java))
            }
            is WelcomeActions.OnLoginButtonClick -> {
                viewModel.trackLoginButtonClicked()
                loginResultContract.launch(UserEntryActivity.newIntent(this))
            }
            is WelcomeActions.OnSoftLoginButtonClick -> {
                viewModel.trackSoftLoginButtonClicked()
                // For Country.UY the button opens PasswordlessLoginUserActivity, and every other
                // locale opens SoftLoginActivity with a built title.
                if (isSelectedLocale(Country.UY)) {
                    loginResultContract.launch(Intent(this@WelcomeActivity, PasswordlessLoginUserActivity::class.java))
                } else {
                    // Joins welcome_title and welcome_subtitle through the global_two_words format
                    // string.
                    val title = getString(
                        R.string.global_two_words,
                        getString(R.string.welcome_title),
                        getString(R.string.welcome_subtitle)
                    )
                    loginResultContract.launch(SoftLoginActivity.getIntent(this, title))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityEnterTransition()
        // Must run here, before the activity is started, because registerForActivityResult cannot
        // be called later in the lifecycle.
        setUpResultLauncher()
        startBaseScreen(
            title = String(),
            isLogoVisible = true,
            isCustomBackArrowIconVisible = false,
            topBarBackgroundColor = Color.Transparent,
            startBottomAnimated = false,
        ) {
            WelcomeScreen(Modifier, !isLoginRegisterSectionDisabled()) { onWelcomeActions(it) }
        }

        // Runs on every onCreate, so the screen view is tracked again when a configuration change
        // recreates the activity.
        viewModel.trackScreen()
    }
}
