package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.DeviceData
import common.ViewModelFactory
import datasource.DeviceDataSource
import devicedetail.ConnectedDeviceAction
import devicedetail.ConnectedDeviceDetailScreen
import navigation.NavigationEvent
import remote.DeviceApi
import repository.DetailRepository
import resources.StringResources
import session.CurrentSession
import viewmodel.ConnectedDeviceDetailViewModel

/**
 * [MyWiFiConnectedDeviceDetailActivity] es el receptor que muestra la pantalla de wifi (Detalle de dispositivo conectado).
 *
 * **Clase con el nivel de acceso público que hereda de [LightBaseActivity].**
 */
class MyWiFiConnectedDeviceDetailActivity : LightBaseActivity() {

    /** [IntentFactory] es el comunicador de contexto para la invocación en su forma de entrada.
     */
    companion object IntentFactory {

        /** Instancia la intención, retornando como respuesta un flujo de información en su forma más primaria.
         *
         * [parameterFormat]
         * 1- Formato -> [Context].
         * 2- Formato -> [String].
         * 3- Formato -> [String].
         * 4- Formato -> [String].
         *
         * @return [Intent].
         */
        fun createIntent(context: Context, modemMacAddress: String, deviceMacAddress: String, connectedDevicesRequestUuid: String): Intent {
            val intent = Intent(context, MyWiFiConnectedDeviceDetailActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiConnectedDeviceDetailActivity.modemMacAddress", modemMacAddress)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiConnectedDeviceDetailActivity.deviceMacAddress", deviceMacAddress)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiConnectedDeviceDetailActivity.connectedDevicesRequestUuid", connectedDevicesRequestUuid)
            // CLEAR_TOP reuses an existing instance of this screen in the task and closes the ones
            // above it, so coming back from create-profile does not stack a second detail screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        /**
         * ViewModelProvider keeps one view model per activity across configuration changes; the
         * factory lambda runs only when none exists yet.
         */
        private fun createViewModel(activity: MyWiFiConnectedDeviceDetailActivity): ConnectedDeviceDetailViewModel =
            ViewModelProvider(activity, ViewModelFactory { buildDependencies(activity) }).get(ConnectedDeviceDetailViewModel::class.java)

        /**
         * The repository takes a string resource, so the activity must already be attached to a
         * context when the lazy view model is first read.
         */
        private fun buildDependencies(activity: MyWiFiConnectedDeviceDetailActivity): ConnectedDeviceDetailViewModel =
            ConnectedDeviceDetailViewModel(
                DeviceDataSource(DeviceApi()),
                DetailRepository(activity.getString(StringResources.connected_device_detail_source))
            )
    }

    /**
     * @property
     * [viewModel] será el modelo de vista de la pantalla.
     */
    override val viewModel by lazy { createViewModel(this) }

    /**
     * Valida la información de la pantalla de wifi (Detalle de dispositivo conectado), desde quien ha invocado el servicio.
     */
    override fun onSessionSuccess(currentSession: CurrentSession) {
        // These keys must match the ones written in createIntent exactly; they differ from the
        // keys the create-profile screen uses.
        val modemMacAddress = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiConnectedDeviceDetailActivity.modemMacAddress")
        val deviceMacAddress = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiConnectedDeviceDetailActivity.deviceMacAddress")
        val connectedDevicesRequestUuid = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.MyWiFiConnectedDeviceDetailActivity.connectedDevicesRequestUuid")

        // All three values are required; a missing or empty one shows the error screen and skips
        // both loading and screen content.
        if (modemMacAddress.isNullOrEmpty() || deviceMacAddress.isNullOrEmpty() || connectedDevicesRequestUuid.isNullOrEmpty()) {
            showErrorScreen()
        } else {
            // Parameters are set before loadDeviceDetail because the load reads them from the view
            // model.
            viewModel.setDeviceParameters(currentSession.service.serviceId, modemMacAddress, deviceMacAddress, connectedDevicesRequestUuid)
            viewModel.loadDeviceDetail()
            setScreenContent {
                ConnectedDeviceDetailScreen(
                    state = viewModel.deviceDetailState,
                    onNavigate = { target -> forwardDevice(this@MyWiFiConnectedDeviceDetailActivity, target) },
                    onAction = { action -> forwardAction(this@MyWiFiConnectedDeviceDetailActivity, action) }
                )
            }
        }
    }

    // Reenvía el evento de navegación emitido por la pantalla.
    private fun forwardDevice(activity: MyWiFiConnectedDeviceDetailActivity, target: NavigationEvent) {
        activity.handleNavigationEvent(target)
    }

    // Reenvía la acción emitida por la pantalla.
    private fun forwardAction(activity: MyWiFiConnectedDeviceDetailActivity, action: ConnectedDeviceAction) {
        activity.handleAction(action)
    }

    /**
     * Maneja las acciones de la pantalla, navegando a los perfiles o a los tipos de dispositivo.
     */
    fun handleAction(action: ConnectedDeviceAction) {
        when (action) {
            is ConnectedDeviceAction.OpenProfiles -> {
                // Both actions record the interaction before navigating, so tracking happens even
                // if startActivity fails.
                viewModel.trackUiInteraction(action.uiInteraction)
                // serviceId is read from the view model, which holds the value set in
                // onSessionSuccess, not the current session.
                val serviceId = viewModel.serviceId
                val detail = action.detail
                startActivity(
                    MyWifiDeviceProfilesActivity.createIntent(
                        this,
                        DeviceData(detail.deviceId, detail.mac, detail.type.id, detail.profile.id),
                        serviceId,
                        viewModel.modemMacAddress
                    )
                )
            }
            is ConnectedDeviceAction.OpenTypes -> {
                viewModel.trackUiInteraction(action.uiInteraction)
                val detail = action.detail
                startActivity(
                    MyWifiDeviceTypesActivity.createIntent(
                        this,
                        DeviceData(detail.deviceId, detail.mac, detail.type.id, detail.profile.id),
                        viewModel.modemMacAddress
                    )
                )
            }
        }
    }

    /**
     * Recarga el detalle del dispositivo al volver a la pantalla.
     */
    override fun onRestart() {
        // onRestart runs only when returning from a stopped state, so the detail reloads after
        // profile or type edits but not on first start.
        super.onRestart()
        // This assumes onSessionSuccess already set the device parameters; otherwise the load runs
        // without them.
        viewModel.loadDeviceDetail()
    }
}
