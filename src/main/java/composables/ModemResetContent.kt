/*
 * Shows the reset screen's title, an explanatory line and a full-width button whose tap is handed
 * to the caller.
 */
package composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R
import commons.view.components.PrimaryButton

/** Asks to reset the modem; the button starts the reset. */
@Composable
fun ModemResetContent(onResetClick: () -> Unit) = Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
    Text(text = stringResource(R.string.modem_reset_screen_name))
    // This text and the button label are fixed strings rather than resources, so they stay the
    // same whatever the device language.
    Text(text = "Tus equipos se desconectan unos minutos mientras el módem se reinicia.", modifier = Modifier.padding(top = 8.dp))
    // 24dp of top padding separates the button from the text.
    PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), text = "Reiniciar", onClick = onResetClick)
}
