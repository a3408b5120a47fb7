/*
 * Shows the error screen for a failed password save and reports it through its view model. A
 * caller builds the Intent with getIntent, passing an error code, a message and a flow name as
 * extras, and onCreate reads them back with the same public keys. The lazy view model gives its
 * analytics interactor the screen title, the description and the flow. A nonzero code is tracked
 * as an app error, then the screen is drawn and the screen view is tracked, in that order.
 */
package ar.com.zalvafen.login.view.error

import androidx.compose.ui.res.stringResource
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.errors.savePasswordError.SavePasswordErrorAnalyticsInteractor
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreen
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreenParams
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.SavePasswordErrorViewModel

class SavePasswordErrorActivity : BaseLoginActivity() {

    override val viewModel: SavePasswordErrorViewModel by lazy {
        ViewModelProvider(this,
            BaseViewModelFactory {
                // The title and description are resolved here as plain strings for analytics; the
                // screen below resolves the same resources separately for display.
                val errorScreenTitle = getString(R.string.error_save_password_title)
                val errorScreenDescription = getString(R.string.error_save_password_description)
                val errorFlow = intent.getStringExtra(ERROR_FLOW)
                val interactor = SavePasswordErrorAnalyticsInteractor(
                    errorScreenTitle,
                    errorScreenDescription,
                    errorFlow
                )
                SavePasswordErrorViewModel(interactor)
            }).get(SavePasswordErrorViewModel::class.java)
    }

    companion object {
        /**
         * Unlike the other error activities, these keys are public, so other classes can read or
         * set the extras directly; they are prefixed with the qualified class name to stay unique.
         */
        val ERROR_CODE_PARAM = SavePasswordErrorActivity::class.qualifiedName + ".errorCode"
        val ERROR_MESSAGE_PARAM = SavePasswordErrorActivity::class.qualifiedName + ".errorMessage"
        val ERROR_FLOW = SavePasswordErrorActivity::class.qualifiedName + ".errorFlow"

        /**
         * The error code is always stored as an Int extra, so passing 0 means the activity will
         * skip app-error tracking.
         */
        fun getIntent(
            context: Context, errorCode: Int, errorCodeMessage: String?,
            errorFlow: String?
        ): Intent {
            val i = Intent(context, SavePasswordErrorActivity::class.java)
            i.putExtra(ERROR_CODE_PARAM, errorCode)
            i.putExtra(ERROR_MESSAGE_PARAM, errorCodeMessage)
            i.putExtra(ERROR_FLOW, errorFlow)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to 0 when the extra is absent, for example when the activity was started
        // without getIntent.
        val errorCode = intent.getIntExtra(ERROR_CODE_PARAM, 0)

        //It only tracks an error code if it is not 0.
        // The screen is tracked in any case.
        if (errorCode != 0) {
            // The message may be null if the caller passed none or the extra is missing; it is
            // forwarded as is.
            viewModel.trackIncorrectKeyAppError(
                errorCode, intent.getStringExtra(
                    ERROR_MESSAGE_PARAM
                )
            )
        }

        startBaseScreen(
            isCustomBackArrowIconVisible = false,
            backPressAction = { navigateBackToLogin() },
            isClosableActivity = false
        ) {
            // Only a main button is configured, so unlike the corner-case screen there is no
            // secondary action here.
            GenericErrorScreen(
                params = GenericErrorScreenParams(
                    title = stringResource(R.string.error_save_password_title),
                    subtitle = stringResource(R.string.error_save_password_description),
                    errorImage = R.drawable.ic_warning_error,
                    mainButtonLabel = stringResource(R.string.error_back_to_start_button),
                    mainButtonAction = {
                        viewModel.trackUiInteraction(getString(R.string.error_back_to_start_button))
                        navigateBackToLogin()
                    }
                )
            )
        }

        // Called after the error tracking and startBaseScreen, so on each onCreate the app-error
        // event, when present, comes first.
        viewModel.trackScreen()
    }
}
