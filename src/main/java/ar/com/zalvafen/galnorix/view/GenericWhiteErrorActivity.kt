package ar.com.zalvafen.galnorix.view

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import offline.GenericErrorScreen
import app.res.StringResourceIds
import viewmodel.AnalyticsTracker
import app.viewmodel.BusinessErrorResponse
import analytics.TrackingData
import ar.com.zalvafen.galnorix.api.model.BusinessError
import usersession.UserSession

class GenericWhiteErrorActivity : WhiteBaseActivity() {

    companion object {
        /**
         * Every value goes into an extra under its own key; title and subtitle may be null, which
         * reads back as a missing string.
         */
        fun createIntent(
            context: Context,
            flow: String,
            screenName: String,
            errorTitle: String? = null,
            errorSubtitle: String? = null,
            smbAccess: Boolean = false
        ): Intent {
            return Intent(context, GenericWhiteErrorActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.flow", flow)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.screenName", screenName)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorTitle", errorTitle)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorSubtitle", errorSubtitle)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.smbAccess", smbAccess)
            }
        }

        private fun createViewModel(): AnalyticsTracker {
            return AnalyticsTracker(TrackingData(""))
        }

        @Composable
        private fun errorContent(activity: GenericWhiteErrorActivity) {
            GenericErrorScreen(
                title = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorTitle"),
                subtitle = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorSubtitle"),
            )
        }
    }

    /**
     * This tracker is built with an empty screen name; the real name is passed later to
     * showBusinessError.
     */
    override val viewModel2: AnalyticsTracker by lazy { createViewModel() }

    override fun onSessionBlocked(currentSession: UserSession) {
        // The smb-access extra defaults to false, so intents built without it skip this step.
        if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.smbAccess", false)) {
            viewModel2.setSmbAccess(viewModel2.smbAccess())
        }
        // The error UI is drawn only when a blocked session arrives, not in onCreate.
        startBaseScreenContent(showBackButton = false, content = {
            errorContent(this)
        })
        // An empty or missing screen name falls back to the default screen name, so callers
        // passing "" still get a tracked name; a missing subtitle becomes "".
        viewModel2.showBusinessError(
            BusinessErrorResponse(BusinessError(999)),
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorSubtitle") ?: "",
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.screenName")
                ?.takeUnless { it.isEmpty() }
                ?: getString(StringResourceIds.defaultScreenName)
        )
    }
}
