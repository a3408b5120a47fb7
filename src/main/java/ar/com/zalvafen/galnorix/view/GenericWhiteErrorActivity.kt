/*
 * Shows a full-screen generic error whose title, subtitle, screen name, flow and smbAccess flag
 * travel as intent extras built by createIntent. Nothing is drawn at creation; once
 * onSessionBlocked receives the loaded session, it draws GenericErrorScreen without a back button
 * and records the error through the lazily built AnalyticsTracker.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.offline.GenericErrorScreen
import app.res.StringResourceIds
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BusinessErrorResponse
import analytics2.AnalyticsTracker as ScreenAnalytics
import ar.com.zalvafen.galnorix.api.model.BusinessError
import app.session.UserSession

class GenericWhiteErrorActivity : WhiteBaseActivity() {

    companion object {
        fun createIntent(
            context: Context,
            flow: String,
            screenName: String,
            errorTitle: String? = null,
            errorSubtitle: String? = null,
            smbAccess: Boolean = false
        ): Intent {
            // A null title or subtitle is stored as a null extra, so getStringExtra later returns
            // null for it.
            return Intent(context, GenericWhiteErrorActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.flow", flow)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.screenName", screenName)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorTitle", errorTitle)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorSubtitle", errorSubtitle)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.smbAccess", smbAccess)
            }
        }

        private fun createViewModel(): AnalyticsTracker {
            // The analytics tracker is built with an empty screen name.
            return AnalyticsTracker(ScreenAnalytics(""))
        }

        @Composable
        private fun errorContent(activity: GenericWhiteErrorActivity) {
            GenericErrorScreen(
                title = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorTitle"),
                subtitle = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorSubtitle"),
            )
        }
    }

    override val viewModel: AnalyticsTracker by lazy { createViewModel() }

    override fun onSessionBlocked(currentSession: UserSession) {
        if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.smbAccess", false)) {
            // Only when smbAccess is set is the tracker's trackingId passed to setMessage, and
            // this happens before the screen is drawn.
            viewModel.setMessage(viewModel.trackingId)
        }
        startBaseScreen(showBackButton = false, content = {
            errorContent(this)
        })
        // The screen name falls back to the defaultScreenName resource when the extra is missing
        // or empty, as with the empty string ApplicationActivity sends; a missing subtitle is
        // tracked as an empty string.
        viewModel.trackErrorScreen(
            BusinessErrorResponse<Any>(BusinessError(999)),
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.errorSubtitle") ?: "",
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.screenName")
                ?.takeUnless { it.isEmpty() }
                ?: getString(StringResourceIds.defaultScreenName)
        )
    }
}
