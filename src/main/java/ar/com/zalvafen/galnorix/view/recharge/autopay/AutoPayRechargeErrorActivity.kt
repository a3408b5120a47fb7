/*
 * Shows an error screen after a failed automatic recharge and reports the failure to analytics.
 * createIntent stores the HTTP status, the error code and an optional message under three private
 * extra keys. When the session arrives, onSessionSuccess reads them back, tracks the screen, sets
 * the Compose content and then tracks the error with the same values. The view model comes from
 * ViewModelProvider, so it is kept across configuration changes.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import app.recharge.analytics.ScheduledRechargeMessageScreen
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import autopay.viewmodel.AutoPayErrorViewModel
import app.res.StringResourceIds
import autopay.screens.AutoPayRechargeErrorScreen
import app.model.MobileService
import session.UserSession
import app.viewmodel.BaseViewModelFactory

class AutoPayRechargeErrorActivity : WhiteBaseActivity() {
    /**
     * Lazy, so the view model and the getString calls in its factory run only on first access,
     * once the activity has its resources.
     */
    override val viewModel: AutoPayErrorViewModel by lazy { createViewModel(this) }

    companion object {
        /**
         * errorMessage may be null; it is stored as a null extra and comes back as a null message
         * in trackError.
         */
        fun createIntent(
            context: Context,
            httpErrorCode: Int,
            errorCode: String,
            errorMessage: String?
        ): Intent {
            return Intent(context, AutoPayRechargeErrorActivity::class.java).apply {
                putExtra(AUTO_PAY_HTTP_ERROR_CODE, httpErrorCode)
                putExtra(AUTO_PAY_ERROR_CODE, errorCode)
                putExtra(AUTO_PAY_ERROR_CODE_MESSAGE, errorMessage)
            }
        }

        private const val AUTO_PAY_HTTP_ERROR_CODE =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayRechargeErrorActivity.autoPayHttpErrorCode"
        private const val AUTO_PAY_ERROR_CODE =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayRechargeErrorActivity.autoPayErrorCode"
        private const val AUTO_PAY_ERROR_CODE_MESSAGE =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayRechargeErrorActivity.autoPayErrorCodeMessage"
    }

    /**
     * The factory lambda runs only when the provider holds no instance for this activity, so the
     * screen name and title are resolved once per view model.
     */
    private fun createViewModel(activity: AutoPayRechargeErrorActivity) =
        ViewModelProvider(
            activity,
            BaseViewModelFactory {
                AutoPayErrorViewModel(
                    ScheduledRechargeMessageScreen(
                        screenName = getString(StringResourceIds.autoPayErrorScreenName),
                        message = getString(StringResourceIds.autoPayErrorScreenTitle)
                    )
                )
            }
        ).get(AutoPayErrorViewModel::class.java)

    override fun onSessionSuccess(currentSession: UserSession) {
        // Only mobile services get content; any other service leaves the activity empty.
        if (currentSession.service is MobileService) {
            // 0 is both the fallback for a missing extra and the value that means "no error"
            // below, so createIntent(ctx, 500, "E1", null) shows the screen while
            // createIntent(ctx, 0, "E1", null) shows nothing.
            val httpErrorCode = intent.getIntExtra(AUTO_PAY_HTTP_ERROR_CODE, 0)
            val errorCode = intent.getStringExtra(AUTO_PAY_ERROR_CODE)
            // There is no else branch: if either value is missing, nothing is shown and nothing is
            // tracked.
            if (httpErrorCode != 0 && errorCode != null) {
                viewModel.trackScreen()
                startBaseScreen(
                    showBackButton = false,
                    content = {
                        AutoPayRechargeErrorScreen(whiteBaseActions = { handleAction(it) })
                    }
                )
                // Runs after the content is set. The message is read straight from the intent and
                // may be null.
                viewModel.trackError(
                    statusCode = httpErrorCode,
                    errorCode = errorCode,
                    errorMessage = intent.getStringExtra(AUTO_PAY_ERROR_CODE_MESSAGE)
                )
            }
        }
    }
}
