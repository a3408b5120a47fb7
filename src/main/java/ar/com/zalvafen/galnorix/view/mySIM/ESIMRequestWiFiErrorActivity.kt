/*
 * Shows the eSIM Wi-Fi error screen without a toolbar and records the view once the content is
 * set. Retry checks the current transport and, only when it reports WIFI, returns RESULT_OK to the
 * caller and closes. On any other network the button does nothing, so the user stays here. Other
 * screen actions go to the base activity's handler.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.res.StringResourceIds
import app.util.NetworkTypes
import viewmodel.BaseViewModelFactory
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import mysim.screens.ESIMRequestWiFiErrorScreen
import viewmodel.sim.SimStatusViewModel
import analytics2.AnalyticsTracker as SimScreenConfig
import session.UserSession
import app.offline.ScreenAction

class ESIMRequestWiFiErrorActivity : LightBaseActivity() {

    private fun finishIfOnWifi() {
        // The names are compared as exact text, so any other value keeps the activity open.
        if (NetworkTypes.getTransportName(this) == "WIFI") {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun handleEvent(it: ScreenAction) {
        handleLightBaseActions(it)
    }

    @Composable
    private fun ScreenContent() {
        ESIMRequestWiFiErrorScreen(
            retryButtonClick = { finishIfOnWifi() },
            lightBaseActions = { handleEvent(it) },
        )
    }

    /**
     * The view model, and the string lookups in its factory, happen only once viewModel is first
     * read, after the activity has a context.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this, BaseViewModelFactory { createErrorViewModel() })
            .get(SimStatusViewModel::class.java)
    }

    override val viewModel: SimStatusViewModel get() = viewModelDelegate.value

    private fun createErrorViewModel(): SimStatusViewModel {
        val config = SimScreenConfig(
            screenName = getString(StringResourceIds.esimWifiErrorTitle),
            section = getString(StringResourceIds.esimWifiErrorSubtitle)
        )
        return SimStatusViewModel(config)
    }

    private fun onCloseClicked() {
        viewModel.trackBack()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        startBaseScreenContent(
            showToolbar = false,
            currentSession = currentSession,
            content = { ScreenContent() },
        )
        this.viewModel.trackScreen()
    }
}
