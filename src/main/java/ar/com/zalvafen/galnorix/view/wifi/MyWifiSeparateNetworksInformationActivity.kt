/*
 * Shows information about one Wi-Fi network and, on confirmation, opens
 * MyWifiSeparateNetworksConfirmationActivity for the same device. newIntent stores a Parcelable
 * Network and a MAC string under fixed extra keys. onSessionSuccess reads the Network back and
 * renders InformationScreen only when it is present, while the MAC is read only later, when
 * Confirm is handled. Close and Confirm both record a UI interaction with the localized action
 * text before finishing or navigating.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import repository.WifiInfoRepository
import resources.StringResources
import viewmodel.WifiInformationViewModel
import screens.InformationScreen
import screens.WifiInformationAction
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession

class MyWifiSeparateNetworksInformationActivity : LightBaseActivity() {

    override val viewModel by lazy { lazyViewModel(this) }

    companion object Launcher {
        fun newIntent(context: Context, network: Network, mac: String): Intent {
            val intent = Intent(context, MyWifiSeparateNetworksInformationActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiAdminActivity.network", network)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiAdminActivity.mac", mac)
            return intent
        }

        private fun lazyViewModel(activity: MyWifiSeparateNetworksInformationActivity) = ViewModelFactory { createViewModel() }.let {
            ViewModelProvider(activity, it).get(WifiInformationViewModel::class.java)
        }

        private fun createViewModel() = WifiInformationViewModel(
            wifiInfoRepo = WifiInfoRepository()
        )
    }


    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Versions newer than TIRAMISU use the typed getParcelableExtra overload; the others read
        // an untyped Parcelable and cast it with as?, so a value of another type becomes null.
        val network = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            this.intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiAdminActivity.network", Network::class.java)
        } else {
            this.intent.getParcelableExtra<android.os.Parcelable>("ar.com.zalvafen.galnorix.view.wifi.MyWiFiAdminActivity.network") as? Network
        }

        // If the network extra is absent, no content is shown.
        if (network != null) {
            showContent {
                // Called inside the content block, so tracking happens whenever that block runs,
                // not once in onSessionSuccess.
                viewModel.trackScreen()
                InformationScreen(
                    network = network,
                    onAction = { handleAction(it) }
                )
            }
        }
    }

    fun handleAction(action: WifiInformationAction) {
        when (action) {
            WifiInformationAction.Close -> {
                val text = getString(StringResources.close_action)
                viewModel.trackUiInteraction(text)
                finish()
            }
            WifiInformationAction.Confirm -> {
                val text = getString(StringResources.confirm_action)
                viewModel.trackUiInteraction(text)
                // The MAC is forwarded unchanged to the confirmation activity. If it is missing,
                // Confirm only tracks the tap. finish is not called here, so this activity stays
                // on the back stack.
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiAdminActivity.mac")?.let {
                    startActivity(
                        MyWifiSeparateNetworksConfirmationActivity.newIntent(
                            this,
                            it
                        )
                    )
                }
            }
        }
    }
}
