/*
 * Shows one of three states of a device's detail. While loading it shows a loader, once loaded it
 * shows the detail as labelled rows, and in any other state it shows an error text with a button
 * that navigates back. Only the profile and type rows are clickable. Each sends onAction its
 * action with the whole detail and the row's label text as the tracked interaction. The other rows
 * only display.
 */
package devicedetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.ConnectedDeviceDetail
import commons.view.components.LoaderComponent
import commons.view.components.PrimaryButton
import navigation.NavigationEvent
import w9.LoadingState
import w9.SuccessState

/** What the device detail asks of its host: open the profiles or the types the device can be given. */
sealed class ConnectedDeviceAction {
    abstract val uiInteraction: String
    abstract val detail: ConnectedDeviceDetail

    data class OpenProfiles(override val uiInteraction: String, override val detail: ConnectedDeviceDetail) : ConnectedDeviceAction()
    data class OpenTypes(override val uiInteraction: String, override val detail: ConnectedDeviceDetail) : ConnectedDeviceAction()
}

/**
 * A device connected to the modem: its name, MAC and IP addresses and network, and its profile and type, each of which
 * opens its choice; a failure offers going back.
 */
@Composable
fun ConnectedDeviceDetailScreen(
    state: State<w9.State<ConnectedDeviceDetail>>,
    onNavigate: (NavigationEvent) -> Unit,
    onAction: (ConnectedDeviceAction) -> Unit
) {
    // Any state that is neither LoadingState nor SuccessState, error or otherwise, falls to the
    // else branch.
    when (val current = state.value) {
        is LoadingState -> LoaderComponent()
        is SuccessState -> Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            val detail = current.data
            Text(text = detail.name)
            Row(R.string.connected_device_detail_mac, detail.mac)
            Row(R.string.connected_device_detail_ip, detail.ipAddress)
            // Only nulls are dropped. Network "Casa" with signal "Fuerte" reads "Casa · Fuerte",
            // one null leaves just the other, and both null leave an empty value.
            Row(R.string.connected_device_detail_network, listOfNotNull(detail.network, detail.signalLabel).joinToString(" · "))
            // The label is resolved here in composable scope because stringResource cannot be
            // called inside the click lambda.
            val profileLabel = stringResource(R.string.connected_device_detail_profile)
            Row(R.string.connected_device_detail_profile, detail.profile.name) {
                onAction(ConnectedDeviceAction.OpenProfiles(profileLabel, detail))
            }
            val typeLabel = stringResource(R.string.connected_device_detail_type)
            Row(R.string.connected_device_detail_type, detail.type.label) {
                onAction(ConnectedDeviceAction.OpenTypes(typeLabel, detail))
            }
        }

        else -> Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = stringResource(R.string.genericErrorMessage))
            PrimaryButton(text = stringResource(R.string.modal_primary_action), onClick = { onNavigate(NavigationEvent.Back) })
        }
    }
}

/**
 * The column becomes clickable only when onClick is given. Because clickable comes before padding,
 * the padded area also takes the click.
 */
@Composable
private fun Row(label: Int, value: String, onClick: (() -> Unit)? = null) =
    Column(modifier = Modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }.padding(vertical = 8.dp)) {
        Text(text = stringResource(label))
        Text(text = value)
    }
