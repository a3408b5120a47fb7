/*
 * Lists the devices connected to the Wi-Fi access point whose MAC address arrives as an intent
 * extra. Once the base class delivers a session, it loads that device for the session's service
 * ID, refreshes, and renders content driven by the view model's uiState. User actions flow back
 * through handleAction, which starts a countdown, shows a survey or opens a device's detail
 * screen. On restart it refreshes again. Both onSessionSuccess and onRestart call
 * navigateToExpidetazo when the MAC extra is absent.
 */
package ar.com.zalvafen.galnorix.view.wifi

import domain.ScreenTitle
import data.WifiDevicesRepository
import survey.SurveyDialog
import survey.SurveyRequest
import resources.StringResources
import api.WifiDevicesApi
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import otp.OtpGateway
import viewmodels.MyWifiConnectedDevicesViewModel
import connecteddevices.Action
import connecteddevices.ConnectedDevicesContent
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession

class MyWifiConnectedDevicesActivity : LightBaseActivity() {
    companion object {
        /**
         * Extra key prefixed with the class's full name so it cannot collide with other extras,
         * and read again in onRestart.
         */
        private const val ARG_MAC = "ar.com.zalvafen.galnorix.view.wifi.MyWifiConnectedDevicesActivity.macAddress"

        fun createIntent(context: Context, macAddress: String): Intent {
            return Intent(context, MyWifiConnectedDevicesActivity::class.java)
                .apply {
                    putExtra(ARG_MAC, macAddress)
                }
        }
    }

    /**
     * Lazy, so the provider lookup and getString run on first access rather than at construction,
     * and the factory lambda only builds a new view model when the provider has none for this
     * activity.
     */
    override val viewModel: MyWifiConnectedDevicesViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            MyWifiConnectedDevicesViewModel(
                WifiDevicesRepository(WifiDevicesApi()),
                OtpGateway(),
                ScreenTitle(getString(StringResources.myWifiConnectedDevicesTitle))
            )
        }).get(MyWifiConnectedDevicesViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {

        val macAddress = intent.getStringExtra(ARG_MAC)
        if (macAddress != null) {
            // The service ID from the session and the MAC from the extra are passed to loadDevice
            // before refresh is called.
            viewModel.loadDevice(currentSession.service.serviceId, macAddress)
            this.viewModel.refresh()
            // The content only reads state and reports navigation events and actions back to this
            // activity.
            captureContent {
                return@captureContent ConnectedDevicesContent(
                    uiState = viewModel.uiState,
                    onNavigationEvent = {
                        this@MyWifiConnectedDevicesActivity.handleNavigation(it)
                    },
                    onAction = {
                        this@MyWifiConnectedDevicesActivity.handleAction(it)
                    }
                )
            }
        }
        else {
            // Without a MAC there is no device to load, so no content is rendered.
            this.navigateToExpidetazo()
        }
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.Countdown -> {
                this.viewModel.startCountDown()
            }
            is Action.Survey -> {
                val surveyRequest = SurveyRequest(journey = "nps_home_and_benefits",
                    line = viewModel.line)
                SurveyDialog.show(
                    this,
                    surveyRequest
                ) { surveyId, flow ->
                    viewModel.onSurveyAnswer(surveyId, flow)
                }
            }
            is Action.Device -> {
                // The detail screen gets the tapped device's own MAC, not the one from this
                // activity's extra, plus the user ID and session token held by the view model.
                this.viewModel.updateDevice(action.device.name, action.device.network)
                val intent = MyWiFiConnectedDeviceDetailActivity.createIntent(
                    this,
                    this.viewModel.userId,
                    action.device.mac,
                    this.viewModel.sessionToken
                )
                this.startActivity(intent)
            }
        }
    }

    /**
     * Runs when the activity returns after being stopped, for example coming back from the detail
     * screen, so the list is refreshed without reloading the device.
     */
    override fun onRestart() {
        super.onRestart()

        val macAddress = intent.getStringExtra(ARG_MAC)
        if (macAddress != null) {
            this.viewModel.refresh()
        }
        else {
            this.navigateToExpidetazo()
        }
    }
}
