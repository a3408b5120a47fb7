/*
 * Shows a "billing not available" screen for an error code passed in the launching intent and
 * reports it to analytics. The view model is built lazily from the error message strings; once the
 * session arrives, the code is read from the intent, the screen is shown and the view and page
 * events are sent. Closing sends a screen-leave event and then finishes the activity.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory
import res.R
import analytics.ErrorMessageProvider
import app.billing.compose.BillingNotAvailableComposables
import session.UserSession
import app.billing4.BillingAnalyticsTracker

class BillingNotAvailableActivity : WhiteBaseActivity() {

    override val viewModel by lazy { createViewModelProvider() }

    companion object {
        /**
         * The key is built from the class's qualified name so it is kept apart from extras that
         * other activities put in the same intent.
         */
        private val errorCodeKey = "${BillingNotAvailableActivity::class.qualifiedName}.errorCode"

        fun createIntent(context: Context, value: Int?) =
            Intent(context, BillingNotAvailableActivity::class.java).apply {
                    // The value is nullable; when it is null or absent, getIntExtra returns the
                    // default of 999 in onSessionBlocked.
                    putExtra(errorCodeKey, value)
            }

        private fun BillingNotAvailableActivity.createViewModelProvider(): BillingAnalyticsTracker {
            return ViewModelProvider(this, BaseViewModelFactory { buildViewModel() }).get(
                BillingAnalyticsTracker::class.java
            )
        }

        private fun BillingNotAvailableActivity.buildViewModel(): BillingAnalyticsTracker {
            val errorMessageProvider = ErrorMessageProvider(
                noService = getString(R.string.billingNoService),
                billingNotAvailable = getString(R.string.billingNotAvailable)
            )
            return BillingAnalyticsTracker(errorMessageProvider)
        }
    }


    override fun onSessionBlocked(currentSession: UserSession) {
        showError(intent.getIntExtra(errorCodeKey, 999))
    }

    fun showError(errorCode: Int) {
        // The screen has only a close button, with no back arrow; closing goes through closeScreen
        // so the leave event is sent.
        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            onCloseClick = { closeScreen() }
        ) { BillingNotAvailableComposables.notAvailableLambda() }

        // Tracking screen
        viewModel.trackScreenView()
        // The same error code is sent as both the end subsection and the page.
        viewModel.trackPageEvent(
            endSubsection = errorCode,
            page = errorCode,
            configuredLabel = null
        )
    }

    private fun closeScreen() {
        // The leave event is sent before finish so it is recorded while the activity is still
        // alive.
        viewModel.trackScreenLeave()
        finish()
    }
}
