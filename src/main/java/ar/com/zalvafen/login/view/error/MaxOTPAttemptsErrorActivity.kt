/*
 * Displays the error shown when OTP attempts run out and reports analytics through its view model.
 * Callers build the launching Intent with getIntent, whose extras carry an error code, a message
 * and a flow name, and onCreate reads them back under the same keys. The flow name and the screen
 * title reach the analytics interactor when the lazy view model is first built. The error code
 * decides whether an app error is tracked, then the screen is drawn and the screen view is
 * tracked.
 */
package ar.com.zalvafen.login.view.error

import androidx.compose.ui.res.stringResource
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.errors.maxOTPAttempts.MaxOTPAttemptsAnalyticsInteractor
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreen
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreenParams
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.MaxOTPAttemptsErrorActivityViewModel

class MaxOTPAttemptsErrorActivity : BaseLoginActivity() {

    override val viewModel: MaxOTPAttemptsErrorActivityViewModel by lazy {
        // The factory lambda runs only when the provider holds no instance yet, so the title and
        // the flow extra are read at that moment and not on later recreations.
        ViewModelProvider(this, BaseViewModelFactory {
            val errorScreenTitle = getString(R.string.error_otp_limit_title)
            val errorFlow = intent.getStringExtra(ERROR_FLOW)
            val interactor = MaxOTPAttemptsAnalyticsInteractor(errorScreenTitle, errorFlow)
            MaxOTPAttemptsErrorActivityViewModel(interactor)
        }).get(MaxOTPAttemptsErrorActivityViewModel::class.java)
    }

    companion object {
        /**
         * Keys are prefixed with the class's qualified name so they don't collide with other
         * extras; being private, they can be set from outside only through getIntent.
         */
        private val ERROR_CODE = MaxOTPAttemptsErrorActivity::class.qualifiedName + ".errorCode"
        private val ERROR_CODE_MSG = MaxOTPAttemptsErrorActivity::class.qualifiedName + ".errorCodeMsg"
        private val ERROR_FLOW = MaxOTPAttemptsErrorActivity::class.qualifiedName + ".errorFlow"

        /**
         * A null message or flow is stored as a null extra, and reading it back gives null as
         * well.
         */
        fun getIntent(context: Context, errorCode: Int, errorCodeMsg: String?, errorFlow: String?): Intent {
            val i = Intent(context, MaxOTPAttemptsErrorActivity::class.java)
            i.putExtra(ERROR_CODE, errorCode)
            i.putExtra(ERROR_CODE_MSG, errorCodeMsg)
            i.putExtra(ERROR_FLOW, errorFlow)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields 0, which the check below treats as no error code.
        val errorCode = intent.getIntExtra(ERROR_CODE, 0)

        //It only tracks an error code if it is not 0.
        // The screen is tracked in any case.
        if (errorCode != 0) {
            viewModel.trackMultipleTimesAppError(errorCode, intent.getStringExtra(ERROR_CODE_MSG))
        }

        startBaseScreen(
            isCustomBackArrowIconVisible = false,
            backPressAction = { navigateBackToLogin() },
            isClosableActivity = false
        ) {
            // The main button logs its own label, read with getString from the same resource as
            // the displayed text, before navigating away.
            GenericErrorScreen(params = GenericErrorScreenParams(
                    title = stringResource(R.string.error_otp_limit_title),
                    subtitle = stringResource(R.string.error_otp_limit_description),
                    errorImage = R.drawable.ic_warning_error,
                    mainButtonLabel = stringResource(R.string.error_back_to_start_button),
                    mainButtonAction = {
                        viewModel.trackUiInteraction(getString(R.string.error_back_to_start_button))
                        navigateBackToLogin()
                    }
            ))
        }

        // Runs after any error tracking above, so an app-error event such as code 5 is sent before
        // the screen event.
        viewModel.trackScreen()
    }
}
