package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.res.StringResourceIds
import app.util.NetworkTypes
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import tracking.SectionTracker
import wifi.extender.screens.WifiExtenderOnboardingScreen
import analytics2.AnalyticsTracker as SectionName
import session.UserSession

/**
 * Pantalla de bienvenida del flujo del extensor Wi-Fi.
 */
class ExtensorWifiOnboardingActivity : WhiteBaseActivity() {

    /**
     * ViewModel de la pantalla, creado de forma perezosa.
     */
    override val viewModel: SectionTracker by lazy {
        createViewModel(this)
    }

    /**
     * Se invoca con la sesión activa.
     * Renderiza el contenido principal a través de [WifiExtenderOnboardingScreen].
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        // Back is disabled and onBackPress does nothing, so the continue button is the only way
        // out of this dialog.
        startBaseScreen(showBackButton = false, showTopBar = false, onBackClick = {}) {
            WifiExtenderOnboardingScreen(onButtonClick = { navigateAfterConnect(this)})
            viewModel.trackSection(getString(StringResourceIds.wifiExtenderOnboardingSection))
        }
    }

    /**
     * Registra la interacción y abre la pantalla del extensor si la conexión actual es Wi-Fi;
     * si no, abre la pantalla de conexión perdida.
     */
    private fun navigateAfterConnect(context: Context){
        viewModel.trackUiInteraction(context.getString(StringResourceIds.wifiExtenderOnboardingContinue))
        // Only the exact string "WIFI" from NetworkTypes.typeOf opens the extender screen. Any
        // other value, such as mobile data or no connection, opens the connection-lost screen
        // instead.
        val nextScreen = if (NetworkTypes.getTransportName(context) == "WIFI") WifiExtenderActivity::class.java else WifiExtenderConnectionLostActivity::class.java
        context.startActivity(Intent(context, nextScreen))
        // Finishing takes onboarding off the back stack, so pressing back on the next screen does
        // not return here.
        finish()
    }

    companion object {
        /**
         * Crea el ViewModel de la pantalla.
         */
        private fun createViewModel(activity: ExtensorWifiOnboardingActivity): SectionTracker {
            return ViewModelProvider(
                activity,
                BaseViewModelFactory2 {
                    // ViewModelProvider keeps one instance per activity across configuration
                    // changes. The factory lambda runs only when no instance exists yet.
                    SectionTracker(SectionName(activity.getString(StringResourceIds.wifiExtenderTitle)))
                }
            )[SectionTracker::class.java]
        }
    }
}
