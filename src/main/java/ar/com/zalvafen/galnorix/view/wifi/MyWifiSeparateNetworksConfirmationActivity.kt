/*
 * Shows a confirmation screen for a Wi-Fi device identified by a MAC string carried in the
 * launching Intent. newIntent stores the MAC under a fixed extra key, and onSessionSuccess reads
 * it back with that same key. It then gives the view model the mapped session profile, starts
 * loading network data for the account's customer id and that MAC, and renders ConfirmationScreen
 * from the view model's state.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import repository.WifiRepository
import network.NetworkService
import mapper.SessionMapper
import config.ApiConfig
import viewmodel.WifiConfirmationViewModel
import screens.ConfirmationScreen
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession

class MyWifiSeparateNetworksConfirmationActivity : WhiteBaseActivity() {

    /**
     * Resolved on first access through ViewModelProvider, so createViewModel runs only when the
     * provider holds no WifiConfirmationViewModel for this activity yet.
     */
    override val viewModel by lazy { lazyViewModel(this) }
    private val onNavigateBack: () -> Unit = {}

    companion object Launcher {
        fun newIntent(context: Context, mac: String): Intent {
            val intent = Intent(context, MyWifiSeparateNetworksConfirmationActivity::class.java)
            // This key must match the one read in onSessionSuccess, and the information activity
            // forwards its MAC through this method.
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiAdminActivity.mac", mac)
            return intent
        }

        private fun lazyViewModel(activity: MyWifiSeparateNetworksConfirmationActivity) = ViewModelFactory { createViewModel() }
            .let { ViewModelProvider(activity, it).get(WifiConfirmationViewModel::class.java) }

        private fun createViewModel() = WifiConfirmationViewModel(
            networkService = NetworkService(ApiConfig()),
            wifiRepository = WifiRepository(deviceId = "")
        )
    }

    override val backAction get() = onNavigateBack

    override fun onSessionSuccess(currentSession: CurrentSession) {

        viewModel.setSession(SessionMapper.fromProfile(currentSession.profile))

        val mac = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiAdminActivity.mac")

        // Without the MAC extra, nothing is loaded and no screen is started from here.
        if (mac != null) {

            // Loading starts before startBaseScreen, so the screen may first render a state without
            // network data.
            viewModel.loadNetwork(currentSession.account.customerId, mac)

            startBaseScreen(showBackButton = false) {
                // The state is read inside the content lambda instead of being captured once, so
                // the screen gets whatever state the view model holds each time the lambda runs.
                val state = viewModel.getState()

                // User actions from the screen are routed to handleScreenAction.
                ConfirmationScreen(state = state,dispatch = { handleScreenAction(it) })
            }
        }

    }
}
