/*
 * Shows the password-recovery success screen inside the base login layout and records a success
 * analytics event on each onCreate. The screen's back button closes the activity with result code
 * 1003. The view model is built lazily through a factory, which first formats an analytics label
 * from two resource strings and passes it to the analytics interactor. Screen actions are routed
 * to onPasswordRecoverySuccessActions, and base login actions go to onSelectBaseActions.
 */
package ar.com.zalvafen.login.view.passwordRecovery.success

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R as ResourceIds
import ar.com.zalvafen.login.analytics.interactors.passwordRecovery.success.PasswordRecoverySuccessAnalyticsInteractor
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.passwordRecovery.success.screens.PasswordRecoverySuccessActions
import ar.com.zalvafen.login.view.passwordRecovery.success.screens.PasswordRecoverySuccessScreen
import ar.com.zalvafen.login.viewModel.BaseViewModel
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.PasswordRecoverySuccessViewModel

class PasswordRecoverySuccessActivity : BaseLoginActivity() {

    /**
     * The lazy block calls getString, so its first access must come after the activity has a
     * context. ViewModelProvider returns any instance already kept for this activity, so the
     * factory runs only when none exists.
     */
    override val viewModel: PasswordRecoverySuccessViewModel by lazy {
        val factory = BaseViewModelFactory {
            // The global_two_words format gets the subtitle and the description as its two
            // arguments. These are the same strings the screen shows.
            val analyticsPasswordReminderSuccessGlobal = getString(
                ResourceIds.string.global_two_words,
                getString(ResourceIds.string.recovery_success_subtitle),
                getString(ResourceIds.string.recovery_success_description)
            )

            PasswordRecoverySuccessViewModel(
                PasswordRecoverySuccessAnalyticsInteractor(
                    analyticsPasswordReminderSuccessGlobal
                )
            )
        }
        ViewModelProvider(this, factory)[PasswordRecoverySuccessViewModel::class.java]
    }

    private fun onBackToMain() {
        // Hands result code 1003 and an empty Intent back to the caller before finishing.
        setResult(1003, Intent())
        finish()
    }

    private fun onPasswordRecoverySuccessActions(action: PasswordRecoverySuccessActions) {
        // PasswordRecoverySuccessActions is sealed, so every new subclass needs its own branch
        // here.
        when (action) {
            PasswordRecoverySuccessActions.OnBackToMain -> onBackToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startBaseScreen(
            title = getString(ResourceIds.string.password_recovery_header),
        ) {
            PasswordRecoverySuccessScreen(
                actions = { action -> onPasswordRecoverySuccessActions(action) },
                baseLoginAction = { action -> onSelectBaseActions(action) }
            )
        }

        // This runs on every onCreate, including recreation after a configuration change, even
        // though the view model instance is kept.
        viewModel.trackOperationSuccess()
    }
}
