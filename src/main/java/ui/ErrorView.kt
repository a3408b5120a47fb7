/*
 * Shows an error text and one full-width button, both read from the string resource ids given, and
 * the button closes the hosting activity.
 */
package ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commons.view.components.PrimaryButton

/** An error's message and its action, which closes the screen. */
@Composable
fun ErrorView(errorMessage: Int, errorAction: Int) {
    // The safe cast yields null when the context is not an Activity, and the button then does
    // nothing.
    val activity = LocalContext.current as? Activity
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(errorMessage))
        PrimaryButton(Modifier.fillMaxWidth(), stringResource(errorAction)) { activity?.finish() }
    }
}
