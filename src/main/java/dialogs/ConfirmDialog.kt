/*
 * Shows an alert dialog with a caller-labelled confirm button and a fixed cancel label. While
 * visible is false nothing is composed, so the dialog stays up until the caller's own state turns
 * visible off.
 */
package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ar.com.zalvafen.galnorix.R

/** A question with a confirm and a cancel answer; dismissing it runs onDismiss. */
@Composable
fun ConfirmDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    confirmLabel: String,
    visible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    if (!visible) return
    // A back press or outside tap runs onDismiss, which is kept apart from the cancel button's
    // onCancel.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel_label)) } }
    )
}
