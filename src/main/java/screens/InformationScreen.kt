package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.Network
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton

/** What the customer does on the information screen before the networks are separated. */
enum class WifiInformationAction { Close, Confirm }

/** The unified network that is about to be split in a 2.4 GHz and a 5 GHz network. */
@Composable
fun InformationScreen(network: Network, onAction: (WifiInformationAction) -> Unit) =
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = "Separar redes")
        Text(text = "Tu red ${network.name} se separa en una red de 2.4 GHz y otra de 5 GHz.", modifier = Modifier.padding(top = 8.dp))
        PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), text = "Confirmar") { onAction(WifiInformationAction.Confirm) }
        SecondaryButton(modifier = Modifier.fillMaxWidth(), text = "Cerrar") { onAction(WifiInformationAction.Close) }
    }
