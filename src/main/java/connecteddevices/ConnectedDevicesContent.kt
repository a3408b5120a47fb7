package connecteddevices

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.ConnectedDeviceItem
import ar.com.zalvafen.galnorix.api.model.ConnectedDevicesStatusResponse
import ar.com.zalvafen.galnorix.api.model.ProcessingStatus
import commons.view.components.LoaderComponent
import commons.view.components.PrimaryButton
import navigation.NavigationEvent
import w9.SuccessState

/** What the connected devices' screen asks of its host. */
sealed class Action {
    /** The modem has not answered yet: count down and ask again. */
    object Countdown : Action()

    /** Show the journey's survey. */
    object Survey : Action()

    /** Open the tapped device's detail. */
    data class Device(val device: ConnectedDeviceItem) : Action()
}

/**
 * The devices connected to the modem, one a row with its name, network and profile; while the modem has not answered,
 * the loader (and a countdown to ask again); a failure offers going back.
 */
@Composable
fun ConnectedDevicesContent(
    uiState: State<w9.State<ConnectedDevicesStatusResponse>>,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onAction: (Action) -> Unit
) {
    when (val state = uiState.value) {
        is SuccessState -> if (state.data.status == ProcessingStatus.PENDING) {
            LoaderComponent()
            LaunchedEffect(state) { onAction(Action.Countdown) }
        } else {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                if (state.data.devices.isEmpty()) Text(text = stringResource(R.string.connected_devices_empty))
                state.data.devices.forEach { device ->
                    Column(modifier = Modifier.fillMaxWidth().clickable { onAction(Action.Device(device)) }.padding(vertical = 12.dp)) {
                        Text(text = device.name)
                        Text(text = listOfNotNull(device.network, device.profileName).joinToString(" · "))
                    }
                }
            }
        }

        is w9.LoadingState -> LoaderComponent()
        else -> Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = stringResource(R.string.genericErrorMessage))
            PrimaryButton(text = stringResource(R.string.modal_primary_action), onClick = { onNavigationEvent(NavigationEvent.Back) })
        }
    }
}
