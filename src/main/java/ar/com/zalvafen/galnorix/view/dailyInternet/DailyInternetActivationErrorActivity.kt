/*
 * Shows the error screen after a failed Daily Internet operation, built from extras packed by
 * newIntent. The caller puts the error cause, HTTP code and error codes into the intent. Once the
 * session resolves, onSessionSuccess reads them back, records the screen and the error with the
 * view model, and renders ErrorView. A missing cause or a session that is not logged in goes to
 * the failure path instead.
 */
package ar.com.zalvafen.galnorix.view.dailyInternet

import session.SessionState
import model.LoggedInSession
import errors.ErrorCause
import errormapping.ErrorMessages
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import resources.R
import ui.ErrorView
import viewmodels.ActivationErrorViewModel
import titles.ErrorTitle

class DailyInternetActivationErrorActivity : LightBaseActivity() {
    companion object {
        /**
         * The keys are private, so newIntent is the only way to fill these extras with the types
         * that onSessionSuccess reads back.
         */
        private const val KEY_ERROR_CAUSE =
            "ar.com.zalvafen.galnorix.view.dailyInternet.dailyInternetActivationErrorActivity.errorCause"
        private const val KEY_HTTP_CODE =
            "ar.com.zalvafen.galnorix.view.dailyInternet.dailyInternetActivationErrorActivity.httpCode"
        private const val KEY_ERROR_CODE =
            "ar.com.zalvafen.galnorix.view.dailyInternet.dailyInternetActivationErrorActivity.errorCode"
        private const val KEY_ERROR_CODE_MESSAGE =
            "ar.com.zalvafen.galnorix.view.dailyInternet.dailyInternetActivationErrorActivity.errorCodeMessage"

        public fun newIntent(
            context: Context,
            errorCause: ErrorCause,
            httpCode: Int,
            errorCode: String,
            errorCodeMessage: String?,
        ): Intent {
            return Intent(context, DailyInternetActivationErrorActivity::class.java).apply {
                putExtra(KEY_ERROR_CAUSE, errorCause)
                putExtra(KEY_HTTP_CODE, httpCode)
                putExtra(KEY_ERROR_CODE, errorCode)
                // A null message is stored as null and comes back as null from getStringExtra.
                putExtra(KEY_ERROR_CODE_MESSAGE, errorCodeMessage)
            }
        }
    }

    /**
     * Lazy, so the provider and getString run only once the activity has a context; the provider
     * hands back the same instance when the activity is recreated.
     */
    override val viewModel: ActivationErrorViewModel by lazy { createViewModel() }

    private fun createViewModel(): ActivationErrorViewModel =
        ViewModelProvider(
            this,
            ViewModelFactory {
                ActivationErrorViewModel(
                    ErrorTitle(
                        providerCaption = getString(R.string.daily_internet_activation_error_title),
                    ),
                )
            },
        )[ActivationErrorViewModel::class.java]


    override fun onSessionSuccess(currentSession: SessionState) {
        // The typed overload is only used above API 33; older versions fall back to a safe cast.
        val errorCause = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(KEY_ERROR_CAUSE, ErrorCause::class.java)
        } else {
            intent.getSerializableExtra(KEY_ERROR_CAUSE) as? ErrorCause
        }
        // Both a logged-in session and a decoded cause are required; without them nothing is
        // tracked or shown.
        if (currentSession.session !is LoggedInSession || errorCause == null) {
            onSessionFailure()
            return
        }

        viewModel.screenName = getString(ErrorMessages.getMessageRes(errorCause))
        viewModel.trackScreen()
        // Missing extras fall back to HTTP code 0 and an empty error code, while the message may
        // stay null.
        viewModel.trackError(
            getString(ErrorMessages.getMessageRes(errorCause)),
            getString(R.string.daily_internet_error_action),
            intent.getIntExtra(KEY_HTTP_CODE, 0),
            intent.getStringExtra(KEY_ERROR_CODE).orEmpty(),
            intent.getStringExtra(KEY_ERROR_CODE_MESSAGE),
        )

        showLightContent {
            ErrorView(
                errorMessage = ErrorMessages.getMessageRes(errorCause),
                errorAction = R.string.daily_internet_error_action,
            )
        }
    }
}
