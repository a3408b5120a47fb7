/*
 * Shows the one-time-code request step for a username taken from the launch intent, then hands off
 * to the code entry screen and relays its outcome to the caller. onCreate registers the result
 * launcher, stores the username, chooses an email or mobile description, and only then builds the
 * Compose screen. Screen actions flow through the remembered handler and onAction into
 * launchCodeEntry. Result codes 1001, 1004 and 1005 from code entry are copied to this activity's
 * result before it finishes, and back press finishes with 1004.
 */
package ar.com.zalvafen.loginCross.view.otp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.utils.isEmail
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.loginCross.view.BaseLoginActivity
import ar.com.zalvafen.loginCross.view.codeInput.CodeEntryActivity
import codeentry.DetailViewModel
import requestotp.RequestOtpAction
import requestotp.RequestOtpScreen
import interactors.DetailInteractor

class RequestOtpActivity : BaseLoginActivity() {

    /**
     * Lazy, so the ViewModelProvider lookup first runs inside onCreate; the provider returns the
     * same instance after a configuration change.
     */
    override val viewModel: DetailViewModel by lazy { createViewModel(this@RequestOtpActivity) }

    private lateinit var requestOtpContract: ActivityResultLauncher<Intent>

    /**
     * Uses the same code 1004 that handleActivityResult forwards when code entry returns 1004.
     */
    override val backPressAction: () -> Unit = { finishWithCancel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first: AndroidX allows registerForActivityResult only before the activity is
        // STARTED, and requestOtpContract stays unset until this runs.
        registerResultLauncher()

        val username = intent.getStringExtra(USER_ID_EXTRA) ?: ""
        // Must precede configureDescription, which reads the username back from view model state
        // rather than from its parameter.
        viewModel.setUserName(username)

        configureDescription(username)

        startBaseScreenWithDefaults(
            titleText = getString(R.string.user_login_header),
            content = { buildContent(this, username) },
        )

        viewModel.trackScreen()
    }

    fun launchCodeEntry(
        action: RequestOtpAction,
        username: String,
    ) {
        // OnSendCodeClicked is the only branch; the username is the one captured when
        // buildContent's handler was remembered.
        when (action) {
            is RequestOtpAction.OnSendCodeClicked -> {
                viewModel.trackUiInteraction(action.element)
                requestOtpContract.launch(
                    CodeEntryActivity.createIntent(
                        context = this,
                        userName = username,
                    ),
                )
            }
        }
    }

    fun configureDescription(username: String) {
        // A stored username that passes isEmail selects the email text and icon; anything else
        // gets the mobile ones.
        val email = isEmail(viewModel.getState().username)
        viewModel.setupLoginMethod(email)
        if (email) {
            val title = getString(R.string.request_otp_email_description, username)
            viewModel.setDetail(title, R.drawable.ic_request_otp_email)
        } else {
            val detailText = getString(R.string.request_otp_mobile_description, username)
            viewModel.setDetail(detailText, R.drawable.ic_request_otp_mobile)
        }
    }

    private fun registerResultLauncher() {
        requestOtpContract =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleActivityResult(this, result) }
    }

    companion object {
        /**
         * Evaluates to "RequestOtpActivity.userId"; createIntent writes this key, and onCreate
         * turns a missing extra into an empty username.
         */
        val USER_ID_EXTRA = RequestOtpActivity::class.simpleName + ".userId"

        @Composable
        private fun buildContent(
            activity: RequestOtpActivity,
            username: String,
        ) {
            val state = activity.viewModel.getState()
            // remember keeps one handler across recompositions until activity or username changes.
            val eventHandler =
                remember(activity, username) {
                    { action: RequestOtpAction -> onAction(activity, username, action) }
                }

            RequestOtpScreen(uIState = state, actions = eventHandler)
        }

        private fun onAction(
            activity: RequestOtpActivity,
            username: String,
            action: RequestOtpAction,
        ) {
            activity.launchCodeEntry(action, username)
        }

        private fun handleActivityResult(
            activity: RequestOtpActivity,
            result: ActivityResult,
        ) {
            // Any result code other than these three leaves this activity open on the request
            // screen.
            when (result.resultCode) {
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

        fun createIntent(
            context: Context,
            username: String,
        ): Intent =
            Intent(context, RequestOtpActivity::class.java).apply {
                putExtra(USER_ID_EXTRA, username)
            }

        fun newViewModel(): DetailViewModel = DetailViewModel(DetailInteractor())

        fun createViewModel(activity: RequestOtpActivity): DetailViewModel {
            val factory = BaseViewModelFactory { newViewModel() }
            return ViewModelProvider(activity, factory)[DetailViewModel::class.java]
        }

        fun finishWithCancel(activity: RequestOtpActivity) {
            activity.setResult(1004)
            activity.finish()
        }
    }
}
