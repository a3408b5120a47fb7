/*
 * Shows the success screen after a Wi-Fi password edit and sends the user home from its primary
 * button. The unified-config flag travels in the Intent built by createIntent and is handed to the
 * view model once the session is ready. Both tracking calls run before the screen is shown, and
 * the home destination is read from the view model only when the button is pressed.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import common.ViewModelFactory
import composables.EditPasswordSuccessContent
import navigation.HomeDestination
import session.CurrentSession
import tracking.WifiEditViewModel
import viewmodels.EditPasswordSuccessViewModel

class MyWifiEditPasswordSuccessActivity : WhiteBaseActivity() {

    /**
     * Created on first access through ViewModelProvider, so this activity gets the same instance
     * back across configuration changes.
     */
    override val viewModel: EditPasswordSuccessViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // A missing extra is read as false.
        viewModel.setUnifiedConfig(unifiedConfig = intent.getBooleanExtra(UNIFIED_CONFIG_EXTRA, false))
        viewModel.trackScreen()
        viewModel.trackScreenEvent()
        // The close button is hidden, which leaves the primary action as the only way forward.
        showSuccessScreen(
            showCloseButton = false,
            onPrimaryAction = {
                openNextScreen(this@MyWifiEditPasswordSuccessActivity)
            }
        ) {
            EditPasswordSuccessContent()
        }
    }

    companion object Launcher {
        private const val UNIFIED_CONFIG_EXTRA =
            "ar.com.zalvafen.galnorix.view.wifi.unifiedConfig"

        private fun createViewModel(activity: MyWifiEditPasswordSuccessActivity) =
            ViewModelFactory(::createRepository).let { factory ->
                ViewModelProvider(
                    activity, factory
                ).get(EditPasswordSuccessViewModel::class.java)
            }

        private fun createRepository() = EditPasswordSuccessViewModel(WifiEditViewModel())

        private fun openNextScreen(activity: MyWifiEditPasswordSuccessActivity) {
            // Both destination values are read at click time, not when the screen was built.
            activity.openHome(
                destination = HomeDestination(
                    currentWifiConfig = activity.viewModel.currentWifiConfig(),
                    isBusinessClick = activity.viewModel.isBusinessClick()
                )
            )
        }

        fun createIntent(
            context: Context,
            unifiedConfig: Boolean
        ): Intent = Intent(context, MyWifiEditPasswordSuccessActivity::class.java).apply {
            putExtra(UNIFIED_CONFIG_EXTRA, unifiedConfig)
        }
    }

}
