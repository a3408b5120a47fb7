package ar.com.zalvafen.galnorix.view.wifi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import app.res.StringResourceIds
import app.utils.WifiExtenderUtils
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import tracking.SectionScreenTracker
import analytics2.AnalyticsTracker as EndPointConfigValidator
import wifi.extender.screens.WifiExtenderScreen
import session.UserSession

/**
 * Pantalla principal del extensor Wi-Fi.
 */
class WifiExtenderActivity : WhiteBaseActivity() {

    /**
     * ViewModel de la pantalla, creado de forma perezosa.
     */
    override val viewModel: SectionScreenTracker by lazy {
        createViewModel(this)
    }

    // Estado del extensor que se muestra en pantalla
    private val selectedExtender = mutableStateOf<WifiExtenderUtils.WifiExtenderStatus?>(null)

    /**
     * Se invoca con la sesión activa y muestra la pantalla con su título.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        // Back is disabled, so the close button is the way to leave this screen.
        startBaseScreen(showBackButton = false, showTopBar = true, title = getString(StringResourceIds.wifiExtenderTitle)) {
            ExtenderListContent()
        }
    }

    /**
     * Contenido de la pantalla: registra la sección recibida y cierra la actividad al pulsar cerrar.
     */
    @Composable
    private fun ExtenderListContent() {
        WifiExtenderScreen(
            initialStatus = selectedExtender.value,
            trackScreenView = { input ->
                viewModel.trackSection(input)
            },
            onButtonClick = {
                viewModel.trackUiInteraction(getString(StringResourceIds.wifiExtenderClose))
                finish()
            }
        )
    }

    companion object {
        /**
         * Crea el ViewModel de la pantalla.
         */
        private fun createViewModel(activity: WifiExtenderActivity): SectionScreenTracker {
            return ViewModelProvider(
                activity,
                BaseViewModelFactory2 {
                    // The tracker is tagged with the same title string that the toolbar shows.
                    SectionScreenTracker(EndPointConfigValidator(activity.getString(StringResourceIds.wifiExtenderTitle)))
                }
            )[SectionScreenTracker::class.java]
        }
    }
}
