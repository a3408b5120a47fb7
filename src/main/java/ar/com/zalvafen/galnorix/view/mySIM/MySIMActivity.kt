/*
 * Shows the My SIM landing screen once the session succeeds, with one button opening
 * SIMTypeSelectionActivity and another opening RedirectSIMInformationActivity. The
 * SimPlanViewModel comes from ViewModelProvider with a factory that supplies a SimPlanTexts built
 * from the title and subtitle strings, and it tracks back presses and the screen view.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Intent
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.viewmodel.BaseViewModelFactory
import app.res.StringResourceIds
import mysim.screens.MySIMLandingScreen
import session.UserSession
import analytics2.AnalyticsTracker as SimPlanTexts
import viewmodel.sim.SimPlanViewModel

class MySIMActivity : LightBaseActivity() {
    override val viewModel: SimPlanViewModel by lazy {
        createViewModel()
    }

    private fun createViewModel(): SimPlanViewModel {
        // The factory only runs when no SimPlanViewModel is stored yet, so the texts are read once
        // per ViewModelStore.
        val factory = BaseViewModelFactory {
            createViewModelWithDeps()
        }
        return androidx.lifecycle.ViewModelProvider(this, factory)
            .get(SimPlanViewModel::class.java)
    }

    private fun createViewModelWithDeps(): SimPlanViewModel {
        val fonts = SimPlanTexts(
            getString(StringResourceIds.sim_title),
            section = getString(StringResourceIds.sim_subtitle)
        )
        return SimPlanViewModel(fonts)
    }

    @Composable
    private fun SessionContent() {
        MySIMLandingScreen(
            onRequestButtonClick = { openSimTypeSelection() },
            onSeeButtonClick = { openRedirectSimInformation() },
            baseLightActions = { action -> handleLightBaseActions(action) }
        )
    }

    private fun openRedirectSimInformation() {
        val intent = Intent(this, RedirectSIMInformationActivity::class.java)
        startActivity(intent)
    }

    private fun openSimTypeSelection() {
        val intent = Intent(this, SIMTypeSelectionActivity::class.java)
        startActivity(intent)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The base class handles the session first; the screen view is tracked only after the
        // content has been handed to showBaseScreen.
        super.onSessionSuccess(currentSession)
        showBaseScreen(
            session = currentSession,
            onBackPressed = { viewModel.trackBackUiInteraction() },
            content = { SessionContent() }
        )

        viewModel.trackScreen()
    }
}
