/*
 * Shows a screen for requesting a physical SIM. Its button opens, through openLinkOrWebView, the
 * link read from the string value stored under WHATSAPP_SIM_URL. Its view model is built through
 * the companion and is used here for back-press and screen-view tracking.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.res.StringResourceIds
import app.deeplink.BannerActionHandler
import app.lifecycle.getStringValue
import app.viewmodel.BaseViewModelFactory2
import mysim.screens.SIMPhysicRequestScreen
import analytics2.AnalyticsTracker as SimRequestTracking
import viewmodel.sim.SimSettingsViewModel
import session.UserSession

class SIMPhysicRequestActivity : LightBaseActivity() {
    override val viewModel: SimSettingsViewModel by lazy { createViewModel(this) }


    override fun onSessionSuccess(currentSession: UserSession) {
        showBaseScreen(
            session = currentSession,
            onBackPressed = { viewModel.trackBack() }
        ) {
            // The link is looked up each time the button is clicked, not when the screen is built.
            SIMPhysicRequestScreen(
                onButtonClick = {
                    BannerActionHandler.openLinkOrWebView(
                        this,
                        getStringValue("WHATSAPP_SIM_URL")
                    )
                },
                baseLightActions = { lightBaseActions ->
                    handleLightBaseActions(action = lightBaseActions)
                }
            )
        }
        // Screen tracking is fired after showBaseScreen is called, once per session success.
        viewModel.trackScreen()
    }


    companion object {
        /**
         * Returns the view model directly; the request screen name and request section strings
         * configure its tracker.
         */
        private fun createViewModelFactory(context: Context): SimSettingsViewModel {
            val section = context.getString(StringResourceIds.simRequestScreenName)

            return SimSettingsViewModel(
                interactor = SimRequestTracking(section, section = context.getString(StringResourceIds.simRequestSection))
            )
        }

        /**
         * ViewModelProvider invokes the factory lambda only when no view model is stored for this
         * activity yet, so rotations reuse the same instance.
         */
        private fun createViewModel(activity: SIMPhysicRequestActivity): SimSettingsViewModel {
            return ViewModelProvider(
                activity,
                factory = BaseViewModelFactory2(
                    factory = { createViewModelFactory(activity) })
            )[SimSettingsViewModel::class.java]
        }
    }

}
