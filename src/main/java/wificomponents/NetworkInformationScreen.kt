/*
 * Shows a WiFi network's name and password with a share button, and reports through a callback
 * whether the text built for sharing carries a password.
 */
package wificomponents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.Network
import commons.view.components.PrimaryButton

/** What the share screen hands on: the network's text, shared or not. */
sealed class MyWifiEditBinding(val text: String) {
    class Success(text: String) : MyWifiEditBinding(text)
    /**
     * Both kinds carry the same text; only the class tells the caller which case it got.
     */
    class Failure(text: String) : MyWifiEditBinding(text)
}

/** A network's name and password, with the button that shares them. */
@Composable
fun NetworkInformationScreen(network: Network, onAction: (MyWifiEditBinding) -> Unit) {
    // Holds the name and the password on two lines, the only text handed to onAction in either
    // case.
    val text = "Red WiFi: ${network.name}\nContraseña: ${network.password}"
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = network.name)
        Text(text = network.password, modifier = Modifier.padding(top = 8.dp))
        // An empty password yields Failure, but the text is still passed on, ending in
        // "Contraseña: " with nothing after it.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = "Compartir",
            onClick = { onAction(if (network.password.isEmpty()) MyWifiEditBinding.Failure(text) else MyWifiEditBinding.Success(text)) }
        )
    }
}
