/*
 * Screen activity that, on session success, starts the base screen with the top bar hidden and an
 * empty block; its companion builds the launching Intent carrying flow and screen name extras.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Context
import android.content.Intent
import app.viewmodel.AnalyticsTracker
import analytics2.AnalyticsTracker as ScreenAnalytics
import session.Session

class GenericWhiteErrorScreen : WhiteBaseActivity() {

    /**
     * Lazy, so the tracker is created only on first read.
     */
    override val viewModel: AnalyticsTracker by lazy { AnalyticsTracker(ScreenAnalytics("")) }

    override fun onSessionSuccess(currentSession: Session) {
        startBaseScreen(showTopBar = false) {}
    }

    companion object {
        fun createIntent(context: Context, flow: String, screenName: String): Intent {
            return Intent(context, GenericWhiteErrorScreen::class.java).apply {
                // Readers of these extras must use the same literal keys.
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.flow", flow)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.screenName", screenName)
            }
        }
    }
}
