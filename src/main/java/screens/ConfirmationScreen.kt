/*
 * Shows the modem networks' separation as one of two views, chosen by state.separated: the
 * question with its error and a Separate button, or the done message with a button home. Each
 * button only dispatches a WifiConfirmationAction, and the loading, error and separated flags come
 * from whoever handles those actions.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import commons.view.components.PrimaryButton
import viewmodel.WifiConfirmationState

/** What the customer does on the confirmation of the separation. */
enum class WifiConfirmationAction { Separate, GoHome }

/** Asks to separate the modem's networks; once separated, leads home. */
@Composable
fun ConfirmationScreen(state: WifiConfirmationState, dispatch: (WifiConfirmationAction) -> Unit) =
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // Once separated, neither the question nor its error is drawn, so GoHome is the only
        // action left to dispatch.
        if (state.separated) {
            Text(text = "¡Listo! Separaste tus redes")
            PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), text = "Volver al inicio") { dispatch(WifiConfirmationAction.GoHome) }
        } else {
            Text(text = "¿Separar las redes del módem ${state.mac}?")
            // A null error shows nothing, while an empty one shows the generic retry message, so
            // an error without text still tells the customer something.
            state.error?.let { Text(text = it.ifEmpty { "No pudimos separar tus redes. Intentá de nuevo." }, modifier = Modifier.padding(top = 8.dp)) }
            // The button is disabled while loading, so a second Separate can't be dispatched
            // during a running request.
            PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), text = "Separar redes", enabled = !state.loading) { dispatch(WifiConfirmationAction.Separate) }
        }
    }
