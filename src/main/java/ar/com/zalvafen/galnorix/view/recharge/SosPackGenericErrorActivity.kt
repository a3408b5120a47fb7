/*
 * Shows an error screen after a failed SOS pack recharge. The SosRechargeError travels as a
 * Parcelable extra, written by createIntent and read by getSosRechargeError under the same literal
 * key. When the session succeeds and the extra is present, setupView composes the screen and loads
 * the error details and retry label into ServiceErrorViewModel; otherwise the default screen
 * appears. Back from the composed screen calls setupErrorScreen, which resets the texts with the
 * generic retry label and then calls configureNavigation.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import serviceerror.ServiceErrorViewModel
import resources.AppStrings
import resources.AppIcons
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import providers.ErrorMessageProvider
import session.SessionState
import components.ErrorScreen

class SosPackGenericErrorActivity : WhiteBaseActivity() {

    override val viewModel: ServiceErrorViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                ServiceErrorViewModel(
                    errorMessageProvider = ErrorMessageProvider(
                        getString(AppStrings.sosPackErrorRetryLabel)
                    )
                )
            },
        )[ServiceErrorViewModel::class.java]
    }


    override fun onSessionSuccess(currentSession: SessionState) {
        // The fallback runs only when the extra is missing or is not a SosRechargeError, because
        // setupView returns Unit rather than null.
        intent.getSosRechargeError()?.let {
            setupView(it)
        } ?: showDefaultScreen()
    }

    private fun setupView(error: SosRechargeError) {
        setComposeContent(
            showBackButton = false,
            showCloseButton = true,
            onBack = { setupErrorScreen() },
            content = {
                ErrorScreen(
                    icon = AppIcons.errorIcon,
                    title = getString(AppStrings.sosPackErrorTitle),
                    message = getString(AppStrings.sosPackErrorMessage)
                )
            }
        )
        // The view model's message uses the subject string, while the composed screen shows
        // sosPackErrorMessage; httpCode and errorCode carry whatever SosRechargeError holds.
        viewModel.setErrorInfo(
            title = getString(AppStrings.sosPackErrorTitle),
            message = getString(AppStrings.sosPackErrorSubject),
            httpCode = error.httpCode,
            errorCode = error.code,
            errorCodeMessage = error.errorCodeMessage
        )
        // This SOS-specific label matches the one given to ErrorMessageProvider. setupErrorScreen
        // later replaces it with genericRetryLabel.
        viewModel.setRetryLabel(getString(AppStrings.sosPackErrorRetryLabel))
    }

    private fun setupErrorScreen() {
        viewModel.setScreenTexts(
            title = getString(AppStrings.sosPackErrorTitle),
            subject = getString(AppStrings.sosPackErrorSubject),
            retryLabel = getString(AppStrings.genericRetryLabel)
        )
        configureNavigation()
    }

    /**
     * The check is strictly greater than TIRAMISU, so API 33 itself takes the untyped path. There,
     * the safe cast turns any other Parcelable type into null.
     */
    private fun Intent.getSosRechargeError(): SosRechargeError? {
        // The typed getParcelableExtra overload is only used above API 33
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            this.getParcelableExtra(
                "ar.com.zalvafen.galnorix.view.recharge.SosPackGenericErrorActivity.sosRechargeError",
                SosRechargeError::class.java
            )
        } else {
            this.getParcelableExtra<android.os.Parcelable>(
                "ar.com.zalvafen.galnorix.view.recharge.SosPackGenericErrorActivity.sosRechargeError"
            ) as? SosRechargeError
        }
    }

    companion object {
        fun createIntent(context: Context, sosRechargeError: SosRechargeError): Intent {
            // This key must stay identical to the one read in getSosRechargeError, since the two
            // are written out separately.
            return Intent(context, SosPackGenericErrorActivity::class.java).also { intent ->
                intent.putExtra(
                    "ar.com.zalvafen.galnorix.view.recharge.SosPackGenericErrorActivity.sosRechargeError",
                    sosRechargeError
                )
            }
        }
    }
}
