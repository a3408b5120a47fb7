/*
 * Shows the SIM checkout result screen once a session is available, with no back button. The close
 * button and the screen button both send the user home. Its view model is built lazily through a
 * factory and is asked to record a screen view right after the content is set.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.res.StringResourceIds
import viewmodel.BaseViewModelFactory
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import mysim.screens.CheckoutSuccessSIMRequestScreen
import viewmodel.sim.SimOptionsViewModel
import analytics2.AnalyticsTracker as SimScreenConfig
import session.UserSession
import app.offline.ScreenEvent

class CheckoutInProgressSIMRequestActivity : WhiteBaseActivity() {
    /**
     * ViewModelProvider keeps one SimOptionsViewModel per activity scope, so the factory runs only
     * when none is stored, for example not after a rotation.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this, BaseViewModelFactory { createInProgressViewModel() })
            .get(SimOptionsViewModel::class.java)
    }

    override val viewModel: SimOptionsViewModel get() = viewModelDelegate.value

    /**
     * The screen name used for tracking comes from the in-progress title string.
     */
    private fun createInProgressViewModel(): SimOptionsViewModel {
        val config = SimScreenConfig(
            screenName = getString(StringResourceIds.checkoutInProgressTitle)
        )
        return SimOptionsViewModel(config)
    }

    private fun onCloseClicked() {
        goHome()
    }

    private fun onDismissClicked() {
        goHome()
    }

    private fun handleEvent(it: ScreenEvent) {
        handleAction(it)
    }

    @Composable
    private fun ScreenContent() {
        CheckoutSuccessSIMRequestScreen(
            onButtonClick = { onDismissClicked() },
            whiteBaseActions = { handleEvent(it) },
        )
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        startBaseScreen(
            showBackButton = false,
            onCloseClick = { onCloseClicked() },
            content = { ScreenContent() },
        )
        this.viewModel.trackScreen()
    }
}
