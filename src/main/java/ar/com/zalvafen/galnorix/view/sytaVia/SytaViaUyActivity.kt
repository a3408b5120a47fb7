package ar.com.zalvafen.galnorix.view.sytaVia

import android.os.Bundle
import analytics2.AnalyticsTracker as SytaViaParams
import app.session.UserSession
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import sytavia.screens.SytaViaUyScreen

/**
 * Shown in Uruguay to a signed-in person who is not a customer yet; the button and back return
 * result code 3, so the caller logs out and goes back to login.
 */
class SytaViaUyActivity : WhiteBaseActivity() {

    override val viewModel: AnalyticsTracker by lazy {
        AnalyticsTracker(baseAnalyticsInteractor = SytaViaParams(screenName = "todavia no sos cliente"))
    }

    override val backAction: () -> Unit = { onCloseAction() }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startBaseScreen(showTopBar = false) {
            SytaViaUyScreen(onClick = { onCloseAction() })
        }
        viewModel.trackScreen()
    }

    // A person who is not a customer has no customer session, so the screen stays as it is.
    override fun onSessionEmpty() {
    }

    public override fun onSessionSuccess(currentSession: UserSession) {
    }

    private fun onCloseAction() {
        setResult(3)
        finish()
    }
}
