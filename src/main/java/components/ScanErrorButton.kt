/*
 * Stacks the scan error text above a full-width close button and leaves closing entirely to the
 * caller.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.R
import commons.view.components.PrimaryButton

/**
 * Bottom strip of the document scan error screen: what went wrong and the button that closes it.
 */
@Composable
fun ScanErrorButton(modifier: Modifier = Modifier, onClose: () -> Unit) {
    Column(modifier = modifier) {
        // The message spans the full width and is centred, with 16dp above and below to separate
        // it from the button.
        Text(
            text = stringResource(R.string.user_validation_scan_error_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            textAlign = TextAlign.Center
        )
        // The button does nothing by itself; onClose is passed straight through as its click
        // handler.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.closeAction),
            onClick = onClose
        )
    }
}
