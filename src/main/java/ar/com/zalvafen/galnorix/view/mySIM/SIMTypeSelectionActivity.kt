/*
 * Lets the user choose between an eSIM and a physical SIM, and each choice opens the matching
 * request activity. The view model wraps two help strings in an analytics tracker. The screen
 * content is set first through showBaseScreen, and only then is the screen view tracked.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.res.StringResourceIds
import session.UserSession
import analytics2.AnalyticsTracker as BatchRequestManager
import mysim.screens.SIMTypeSelectionScreen as SimTypeSelectionScreen
import viewmodel.sim.SimHelpViewModel
import viewmodel.BaseViewModelFactory

class SIMTypeSelectionActivity: LightBaseActivity() {

    /**
     * ViewModelProvider calls the factory lambda only when it has no stored instance, so the
     * strings are read and the tracker is built once per view model lifetime.
     */
    override val viewModel: SimHelpViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                val helpTitle = getString(StringResourceIds.simTypeHelpTitle)
                val helpDescription = getString(StringResourceIds.simTypeHelpDescription)
                // The help title and description are passed to the tracker as its screenName and
                // section.
                val helpContent = BatchRequestManager(
                    screenName = helpTitle,
                    section = helpDescription
                )
                SimHelpViewModel(helpContent)
            }
        ).get(SimHelpViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: UserSession) {

        // Back navigation first reports the close to the view model; the base then closes the
        // screen.
        showBaseScreen(
            session = currentSession,
            onBackPressed = {
                //Trackeo el close de la pantalla
                viewModel.baseAnalyticsInteractor.trackCloseAction()
            }
        ) {

            // Neither button finishes this activity, so going back from either request flow
            // returns to this choice.
            SimTypeSelectionScreen(
                onESIMButtonClick = {
                    startActivity(
                        Intent(this@SIMTypeSelectionActivity, StartRequestESIMActivity::class.java)
                    )
                },
                onPhysicSIMButtonClick = {
                    startActivity(
                        Intent(this@SIMTypeSelectionActivity, SIMPhysicRequestActivity::class.java)
                    )
                },
                baseLightActions = { action ->
                    handleLightBaseActions(action)
                },
            )
        }

        // Trackeo la pantalla despues de mostrar el base screen
        viewModel.trackScreen()
    }

}
