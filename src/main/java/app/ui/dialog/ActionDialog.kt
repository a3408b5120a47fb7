/*
 * Shows a Material 3 alert dialog with a title, a message and a primary button, plus a secondary
 * button only when secondaryButtonText is given.
 */
package app.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * A dialog with a title, a message and up to two actions (primary and secondary).
 */
@Composable
fun ActionDialog(
    title: String,
    message: String,
    primaryButtonText: String,
    secondaryButtonText: String? = null,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismissRequest: () -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit = {},
) {
    // Neither button closes the dialog by itself, so the caller must hide it in the click
    // handlers. onDismissRequest fires for a back press or an outside tap only when the matching
    // flag is true.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(text = title) },
        text = { Text(text = message) },
        confirmButton = {
            TextButton(onClick = onPrimaryClick) { Text(text = primaryButtonText) }
        },
        dismissButton = secondaryButtonText?.let { label ->
            { TextButton(onClick = onSecondaryClick) { Text(text = label) } }
        },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    )
}
