package ar.com.zalvafen.galnorix.view.wifi

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import tracking.SectionScreenTracker
import analytics2.AnalyticsTracker as EndPointConfigValidator
import wifi.extender.screens.WifiExtenderConnectionLostScreen
import session.UserSession

/**
 * Pantalla que se muestra cuando el dispositivo no está conectado por Wi-Fi
 * al iniciar el flujo del extensor.
 */
class WifiExtenderConnectionLostActivity : WhiteBaseActivity() {

    /**
     * ViewModel de la pantalla, creado de forma perezosa.
     */
    override val viewModel: SectionScreenTracker by lazy {
        createViewModel(this)
    }

    /**
     * Se invoca con la sesión activa y muestra la pantalla de conexión perdida.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        // Back is disabled, so the close button, which finishes the activity, is the way out.
        startBaseScreen(showBackButton = false, showTopBar = true) {
            ConnectionLostScreen()
        }
    }

    /**
     * Contenido de la pantalla: al cerrar registra la interacción y finaliza la actividad;
     * además registra la vista de la pantalla.
     */
    @Composable
    private fun ConnectionLostScreen() {
        WifiExtenderConnectionLostScreen(
            onClick = {
                viewModel.trackUiInteraction(getString(StringResourceIds.wifiExtenderConnectionLostClose))
                finish()
            }
        )
        // This call sits in the composable body, so it runs on the first composition and again on
        // every recomposition. It is not limited to a single call.
        viewModel.trackScreen()
    }

    companion object {
        /**
         * Crea el ViewModel de la pantalla.
         */
        private fun createViewModel(activity: WifiExtenderConnectionLostActivity): SectionScreenTracker =
            ViewModelProvider(
                activity,
                BaseViewModelFactory2 {
                    // The tracker is tagged with the connection-lost screen string rather than the
                    // extender title.
                    SectionScreenTracker(
                        EndPointConfigValidator(
                            activity.getString(StringResourceIds.wifiExtenderConnectionLostScreen)
                        )
                    )
                }
            )[SectionScreenTracker::class.java]
    }
}
