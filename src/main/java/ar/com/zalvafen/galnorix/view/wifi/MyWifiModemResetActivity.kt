/*
 * Shows the modem reset screen and, when the user confirms, moves on to the processing screen with
 * the MAC address from the launching Intent. The view model is built with a tracker named after a
 * screen string resource. The screen is tracked on session success, and back navigation is
 * ignored.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import common.ViewModelFactory
import composables.ModemResetContent
import res.StringResources
import session.CurrentSession
import tracking.ModemResetTracker
import viewmodels.ModemResetViewModel

class MyWifiModemResetActivity : LightBaseActivity() {

    override val viewModel: ModemResetViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        viewModel.trackScreen()
        showLightContent {
            ModemResetContent(
                onResetClick = {
                    intent.getStringExtra(MAC_ADDRESS_EXTRA)?.let {
                        // The interaction is tracked only when the address is present, just before
                        // navigating.
                        viewModel.trackUiInteraction("optimizar")
                        startActivity(
                            MyWifiProcessingResetActivity.createIntent(
                                this@MyWifiModemResetActivity,
                                it
                            )
                        )
                    }
                }
            )
        }
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() = Unit

    companion object Launcher {
        private const val MAC_ADDRESS_EXTRA =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiModemResetActivity.macAddress"

        private fun createViewModel(activity: MyWifiModemResetActivity) =
            ViewModelFactory {
                // The factory lambda keeps the activity so the tracker can read its string
                // resource when the view model is first created.
                createRepository(context = activity)
            }.let { factory ->
                ViewModelProvider(activity, factory).get(ModemResetViewModel::class.java)
            }

        private fun createRepository(context: Context) = ModemResetViewModel(
            repository = ModemResetTracker(
                user = context.getString(StringResources.modem_reset_screen_name)
            )
        )

        fun createIntent(
            context: Context,
            macAddress: String
        ) = Intent(context, MyWifiModemResetActivity::class.java).apply {
            putExtra(MAC_ADDRESS_EXTRA, macAddress)
        }

    }

}
